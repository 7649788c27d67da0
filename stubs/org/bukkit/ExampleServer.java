// Example of the stand-in of the Bukkit server: it starts RobotPlus and feeds it lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Does the server's part: loads and enables the plug-in, then handles "NAME TEXT" lines as the README says. */
public class ExampleServer {

    /** Prints and keeps what it receives. */
    public static class Sender implements CommandSender {
        private final String name;
        public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(name + ": " + message);
            received.add(message);
        }
    }

    static class OnlinePlayer extends Sender implements Player {
        private final boolean admin;

        OnlinePlayer(String name, boolean admin) {
            super(name);
            this.admin = admin;
        }

        @Override
        public boolean hasPermission(String permission) {
            return admin && permission.equals("robotplus.admin");
        }
    }

    private final List<String> admins;
    private final Map<String, Sender> senders = new ConcurrentHashMap<>();
    private final JavaPlugin plugin;

    public ExampleServer(String... admins) throws Exception {
        this.admins = Arrays.asList(admins);
        new File("plugins").mkdirs();
        Map<String, Object> description = new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        onServerThread(plugin::onEnable);
    }

    /** The console, or the player of that name, who joins at their first line and keeps one Player when back. */
    public Sender sender(String name) {
        return senders.computeIfAbsent(name, n -> n.equals("console") ? new Sender(n) : new OnlinePlayer(n, admins.contains(n)));
    }

    /** Handles one input line and returns once it is handled: commands and quits on the server thread, chat off it. */
    public void handle(String line) throws InterruptedException {
        String[] parts = line.trim().split(" ", 2);
        Sender sender = parts.length == 1 ? senders.get(parts[0]) : sender(parts[0]);
        if (parts.length == 1) {
            if (sender instanceof Player) {
                onServerThread(() -> Bukkit.getPluginManager().callEvent(new PlayerQuitEvent((Player) sender)));
            }
        } else if (parts[1].startsWith("/")) {
            String[] words = parts[1].substring(1).split(" ");
            PluginCommand command = plugin.getCommand(words[0]);
            onServerThread(() -> {
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            });
        } else if (sender instanceof Player) {
            // Unlike a Bukkit server, the chat line itself is never broadcast to players.
            Bukkit.getPluginManager().callEvent(new AsyncPlayerChatEvent((Player) sender, parts[1]));
        }
    }

    /** Waits until the tasks queued so far, replies among them, have run. */
    public void flush() throws InterruptedException {
        Bukkit.getScheduler().awaitAsyncTasks();
        onServerThread(() -> { });
    }

    public void stop() throws InterruptedException {
        flush();
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    private void onServerThread(Runnable task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Bukkit.getScheduler().runTask(plugin, () -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }
}
