/*
 * Keeps a map from lower-cased keyword to an action that sends the player the prefix plus that
 * keyword's message. load fills the map from the "keywords" section of config, words filters a
 * message down to known keywords, and act answers the first keyword not on cooldown and starts its
 * cooldown. Lookups ignore case because both the stored keys and the queried words are
 * lower-cased.
 */
package com.pellera.robotplus.message;

import com.pellera.robotplus.configurations.Configuration;
import com.pellera.robotplus.configurations.ConfigurationHandler;
import com.pellera.robotplus.runnables.CooldownManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class MessageManager {

    private Configuration<String> configuration;
    private CooldownManager cooldownManager;
    private Map<String, Consumer<Player>> mappedMessages;

    public MessageManager(Configuration<String> configuration, CooldownManager cooldownManager) {
        this.configuration = configuration;
        this.cooldownManager = cooldownManager;
        this.mappedMessages = new HashMap<>();
        this.load();
    }

    public synchronized void load() {
        // Clearing first removes keywords deleted from the file on reload; if "config" is missing,
        // the map simply stays empty.
        this.mappedMessages.clear();

        Optional<ConfigurationHandler> configurationOptional = configuration.get("config");

        if (!configurationOptional.isPresent()) {
            return;
        }

        ConfigurationHandler configurationHandler = configurationOptional.get();
        ConfigurationSection section = configurationHandler.getConfiguration().getConfigurationSection("keywords");

        // Only direct children are read, each holding word and message. For example,
        // keywords.greet with word "Hello" and message "&aHi!" maps "hello" to a green "Hi!" after
        // the prefix. A repeated word replaces the earlier entry.
        for (String s : section.getKeys(false)) {
            String word = (String) section.get(s + ".word");

            // The prefix is looked up each time the action runs, while the message comes from the
            // section captured during this load.
            this.mappedMessages.put(word.toLowerCase(), player -> player.sendMessage(ChatColor.translateAlternateColorCodes('&',

                    (String) configurationHandler.get("prefix") +
                            (String) section.get(s + ".message")
            )));
        }
    }

    /**
     * Keeps the original case, order and duplicates; ["Hello", "there"] with only hello configured
     * gives ["Hello"].
     */
    public Optional<List<String>> words(List<String> words) {
        List<String> list = new ArrayList<>(words.size());

        for (String word : words) {
            Optional<Consumer<Player>> optional = get(word);

            if (!optional.isPresent()) {
                continue;
            }

            list.add(word);
        }

        return Optional.of(list);
    }

    /**
     * Keywords on cooldown are skipped so a later one can answer. The break limits each call to
     * one reply, and the cooldown is recorded before the message is sent.
     */
    public synchronized void act(List<String> keywords, Player player) {
        for (String s : keywords) {
            Optional<Consumer<Player>> consumer = get(s);

            if (!consumer.isPresent() || cooldownManager.isActive(player, s)) {
                continue;
            }

            cooldownManager.add(player, s);
            consumer.get().accept(player);
            break;
        }
    }

    public synchronized Optional<Consumer<Player>> get(String word) {
        word = word.toLowerCase();
        return this.mappedMessages.get(word) != null ? Optional.of(this.mappedMessages.get(word)) : Optional.empty();
    }
}
