/*
 * Handles /robot for players who hold robotplus.admin. With no arguments it sends a usage line,
 * and with "reload" it re-reads every registered file and rebuilds the keyword map. Every reply
 * starts with the configured prefix and has its & colour codes translated.
 */
package com.pellera.robotplus.commands;

import com.pellera.robotplus.configurations.Configuration;
import com.pellera.robotplus.configurations.ConfigurationHandler;
import com.pellera.robotplus.message.MessageManager;

import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RobotCommand implements CommandExecutor {

    private Configuration<String> configuration;
    private MessageManager messageManager;

    public RobotCommand(Configuration<String> configuration, MessageManager messageManager) {
        this.configuration = configuration;
        this.messageManager = messageManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Console cannot use this command!");
            return true;
        }

        Player player = (Player) sender;

        Optional<ConfigurationHandler> retrieveOptional = configuration.get("config");

        // If no "config" handler is registered, the command does nothing; returning true stops
        // Bukkit from printing the command's usage text.
        if (!retrieveOptional.isPresent()) {
            return true;
        }

        ConfigurationHandler handler = retrieveOptional.get();

        if (!player.hasPermission("robotplus.admin")) {
            player.sendMessage(color(handler.get("prefix").toString() + handler.get("no-permission").toString()));
            return true;
        }

        if (args.length == 0) {
            player.sendMessage(color(handler.get("prefix").toString() + "Only available command for the moment is : /robot reload"));
            return true;
        }

        // The match ignores case, and any other first argument gets no reply at all.
        if (args[0].equalsIgnoreCase("reload")) {
            configuration.reloadAll();
            // This must run after reloadAll so the keyword map is rebuilt from the fresh file
            // contents rather than the old ones.
            messageManager.load();
            // handler is the same object that reloadAll refreshed, so the success text comes from
            // the newly read file.
            player.sendMessage(color(handler.get("prefix").toString() + handler.get("successfully-reloaded").toString()));
        }

        return true;
    }

    /**
     * Turns '&' plus a code character into a Bukkit colour code, so "&aDone" displays "Done" in
     * green.
     */
    private String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
