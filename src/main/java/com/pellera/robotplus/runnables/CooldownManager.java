/*
 * Tracks, per player, the keywords answered recently and counts each one down once per second. add
 * stores a Word with the configured cooldown, and isActive reports whether the word is still
 * stored. A timer started in the constructor decrements time left and drops entries that reach
 * zero, and quitting players lose all their entries. All methods share the instance lock, so chat
 * tasks and the timer do not interleave.
 */
package com.pellera.robotplus.runnables;

import com.pellera.robotplus.common.Word;
import com.pellera.robotplus.configurations.Configuration;
import com.pellera.robotplus.configurations.ConfigurationHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class CooldownManager implements Runnable, Listener {

    private Map<Player, Set<Word>> cooldown;
    private Configuration<String> configuration;
    private Plugin plugin;

    public CooldownManager(Configuration<String> configuration, Plugin plugin) {
        this.configuration = configuration;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, this.plugin);
        // A delay of 0 and a period of 20 ticks, which is one second at the normal tick rate, run
        // on the main thread.
        Bukkit.getScheduler().runTaskTimer(this.plugin, this, 0L, 20L);
        // Keys are compared by identity, so each Player object gets its own entry.
        this.cooldown = new IdentityHashMap<>();
    }

    public synchronized CooldownManager add(Player player, String word) {
        Optional<ConfigurationHandler> optional = configuration.get("config");

        if (!optional.isPresent()) {
            return this;
        }

        ConfigurationHandler handler = optional.get();

        cooldown.putIfAbsent(player, new HashSet<>());
        Set<Word> words = cooldown.get(player);

        // The cooldown is parsed from config on every add. With cooldown 5, the timer counts 5
        // down to 0 over five runs and removes the entry on the sixth, so it stays active for
        // about five to six seconds.
        words.add(new Word(word, Integer.parseInt(handler.get("cooldown").toString())));
        cooldown.put(player, words);

        return this;
    }

    /**
     * Case and remaining time are ignored here; an entry counts as active until run removes it.
     */
    public synchronized boolean isActive(Player player, String word) {
        if (cooldown.get(player) == null) {
            return false;
        }

        for (Word setWord : cooldown.get(player)) {
            if (setWord.getWord().equalsIgnoreCase(word)) {
                return true;
            }
        }

        return false;
    }

    @EventHandler
    private synchronized void playerQuit(PlayerQuitEvent event) {
        cooldown.remove(event.getPlayer());
    }

    @Override
    public synchronized void run() {
        if (cooldown.isEmpty()) {
            return;
        }

        for (Player player : cooldown.keySet()) {
            Set<Word> words = cooldown.get(player);
            // Expired words are removed after the loop, because removing from the set while
            // iterating over it with for-each would throw ConcurrentModificationException.
            List<Word> removed = new ArrayList<>();
            for (Word word : words) {
                if (word.getTimeLeft() <= 0) {
                    removed.add(word);
                    continue;
                }
                word.setTimeLeft(word.getTimeLeft() - 1);
            }
            removed.forEach(words::remove);
            // The same set is stored again, and a player whose set is empty stays in the map until
            // they quit.
            cooldown.put(player, words);
        }
    }
}
