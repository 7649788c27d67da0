// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.command;

/** A command that plugin.yml declares, handed to the executor that the plug-in sets. */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, a false result sends no usage message.
        return executor.onCommand(sender, this, label, args);
    }
}
