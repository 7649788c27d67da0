// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    boolean hasPermission(String permission);
}
