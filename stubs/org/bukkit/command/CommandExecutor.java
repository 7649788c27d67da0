// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
