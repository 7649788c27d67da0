/*
 * Watches chat and passes each message's space-separated words to MessageManager, which picks out
 * configured keywords and replies to the sender. The constructor registers the listener, so
 * creating an instance is enough to activate it.
 */
package com.pellera.robotplus.message;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class MessageListener implements Listener {

    private MessageManager messageManager;
    private Plugin plugin;

    public MessageListener(MessageManager messageManager, Plugin plugin) {
        this.messageManager = messageManager;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, this.plugin);
    }

    @EventHandler
    private void onPlayerAsyncChat(AsyncPlayerChatEvent event) {
        // The matching runs in a separate asynchronous scheduler task, and the MessageManager
        // methods it reaches are synchronized with load.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {

            // Splitting on single spaces keeps punctuation attached, so "hello!" does not match
            // "hello"; words always returns a present Optional.
            List<String> keywords = messageManager.words(Arrays.asList(event.getMessage().split(" "))).get();
            messageManager.act(keywords, event.getPlayer());

        });
    }
}
