/*
 * Sets up the plugin at startup. It loads config.yml under the key "config", then builds the
 * cooldown tracker and the keyword message map from that file, registers the chat listener and
 * binds the robot command. The add must come first, because MessageManager reads "config" inside
 * its constructor.
 */
package com.pellera.robotplus;

import com.pellera.robotplus.commands.RobotCommand;
import com.pellera.robotplus.configurations.Configuration;
import com.pellera.robotplus.message.MessageListener;
import com.pellera.robotplus.message.MessageManager;
import com.pellera.robotplus.runnables.CooldownManager;

import org.bukkit.plugin.java.JavaPlugin;

public class RobotPlus extends JavaPlugin {

    @Override
    public void onEnable() {
        Configuration<String> configuration = new Configuration<>(this);
        configuration.add("config", "config.yml");

        CooldownManager cooldownManager = new CooldownManager(configuration, this);
        MessageManager messageManager = new MessageManager(configuration, cooldownManager);

        new MessageListener(messageManager, this);
        getCommand("robot").setExecutor(new RobotCommand(configuration, messageManager));
    }
}
