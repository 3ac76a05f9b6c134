// Stand-in for the Bukkit API (no registry here serves it): hands events to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Calls each registered @EventHandler method whose one parameter takes this event. An exception
	 * thrown by a handler is printed and the other handlers still run.
	 */
	public void callEvent(Object event) {
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch(IllegalAccessException | InvocationTargetException e) {
						new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e).printStackTrace();
					}
				}
			}
		}
	}
}
