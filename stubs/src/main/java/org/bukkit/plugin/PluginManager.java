// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Keeps each @EventHandler method of the listener: {listener, method, plugin}. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so unlike Bukkit a private or protected @EventHandler
        // never runs; a handler with a wrong signature is skipped silently where Bukkit logs it.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[]{listener, method, plugin});
            }
        }
    }

    /** Runs every handler whose parameter accepts the event, lowest priority first; a failing one is logged. */
    public void callEvent(Event event) {
        List<Object[]> matching = new ArrayList<>();
        for (Object[] handler : handlers) {
            if (((Method) handler[1]).getParameterTypes()[0].isInstance(event)) matching.add(handler);
        }
        matching.sort(Comparator.comparing(h -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
        for (Object[] handler : matching) {
            try {
                ((Method) handler[1]).invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                ((Plugin) handler[2]).getLogger().log(Level.SEVERE, "Could not pass event "
                        + event.getClass().getSimpleName() + " to " + ((Plugin) handler[2]).getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
