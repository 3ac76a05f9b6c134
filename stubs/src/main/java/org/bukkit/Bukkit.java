// Stand-in for the Bukkit API (no registry here serves it): static access to the running ConsoleServer.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static ConsoleServer server;

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	/**
	 * The online player of that name, ignoring case, or null.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
