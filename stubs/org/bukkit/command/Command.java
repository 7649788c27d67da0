// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.command;

public abstract class Command {
}
