// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/** Runs tasks in order on one server thread, in ticks of 50 ms, and asynchronous ones on other threads. */
public class BukkitScheduler {

    private static final long TICK_MILLIS = 50;

    private final ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Future<?>, Plugin> timers = new ConcurrentHashMap<>();
    private final Queue<CompletableFuture<Void>> asyncTasks = new ConcurrentLinkedQueue<>();

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Unlike Bukkit, which repeats a period of 0 every tick, period 0 throws here.
        timers.put(serverThread.scheduleAtFixedRate(reported(task), Math.max(delay, 1) * TICK_MILLIS,
                period * TICK_MILLIS, TimeUnit.MILLISECONDS), plugin);
    }

    public void runTask(Plugin plugin, Runnable task) {
        serverThread.execute(reported(task));
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        asyncTasks.add(CompletableFuture.runAsync(reported(task)));
    }

    /** Waits until the asynchronous tasks started so far have run. */
    public void awaitAsyncTasks() {
        for (CompletableFuture<Void> task; (task = asyncTasks.poll()) != null; ) {
            task.join();
        }
    }

    public void cancelTasks(Plugin plugin) {
        timers.entrySet().removeIf(timer -> timer.getValue() == plugin && timer.getKey().cancel(false));
    }

    private static Runnable reported(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }
}
