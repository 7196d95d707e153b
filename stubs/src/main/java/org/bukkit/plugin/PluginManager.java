// Stand-in for the Bukkit API (not the real one): hands each event to the @EventHandler methods that take it, in the order they were
// registered, and finds plugins by name.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) { }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, and methods without exactly one parameter are
        // skipped without a word, while Bukkit also registers declared non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    public void unregisterEvents(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().report("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : Bukkit.getServer().plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }
}
