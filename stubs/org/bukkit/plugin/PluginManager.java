// Stand-in of the Bukkit API (the server is a host), written from the calls of RobotPlus.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<Listener, Plugin> listeners = new ConcurrentHashMap<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Hands the event to each @EventHandler method of the registered listeners that takes it. */
    public void callEvent(Object event) {
        // Unlike Bukkit, the thread is never checked and handler priority is ignored.
        for (Listener listener : listeners.keySet()) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Forgets the plug-in's listeners and cancels its timers. */
    public void disablePlugin(Plugin plugin) {
        listeners.values().removeIf(owner -> owner == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
