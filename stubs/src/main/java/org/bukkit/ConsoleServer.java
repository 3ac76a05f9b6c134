// Stand-in for a Minecraft server (none can be had here): loads the plug-in that plugin.yml names and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "join NAME", "quit NAME", "op NAME", "NAME /command args" (a player runs a command),
 * "/command args" (the console runs it) and "stop".
 */
public class ConsoleServer {

	final PrintStream out;
	final ConsoleCommandSender console = new ConsoleSender();
	final PluginManager pluginManager = new PluginManager();
	/** Online players by lowercased name. */
	final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Set<String> defaultPermissions = new HashSet<>();
	private final JavaPlugin plugin;

	/**
	 * Creates the plug-in class that plugin.yml names and enables it. Messages go to out.
	 */
	public ConsoleServer(PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description;
		try(InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<?, ?> permissions = (Map<?, ?>) description.get("permissions");
		for(Map.Entry<?, ?> permission : permissions.entrySet()) {
			if(Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
				defaultPermissions.add((String) permission.getKey());
			}
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].startsWith("/")) {
			run(console, words, 0);
		} else if(words.length > 1 && words[1].startsWith("/")) {
			Player player = Bukkit.getPlayer(words[0]);
			if(player == null) {
				out.println(words[0] + " is not online");
			} else {
				run(player, words, 1);
			}
		} else if(words.length == 2 && words[0].equals("join")) {
			if(!players.containsKey(words[1].toLowerCase())) {
				Player player = new OnlinePlayer(words[1]);
				players.put(words[1].toLowerCase(), player);
				out.println(words[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
		} else if(words.length == 2 && words[0].equals("quit")) {
			Player player = Bukkit.getPlayer(words[1]);
			if(player != null) {
				pluginManager.callEvent(new PlayerQuitEvent(player));
				players.remove(words[1].toLowerCase());
				out.println(words[1] + " left the game");
			}
		} else if(words.length == 2 && words[0].equals("op")) {
			ops.add(words[1].toLowerCase());
		} else if(!line.isBlank()) {
			out.println("Unknown console line: " + line);
		}
	}

	private void run(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = plugin.getCommand(label.toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			// As a server does, an exception from the plug-in's command is reported, not fatal.
			try {
				command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
			} catch(RuntimeException e) {
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/**
	 * Reads console lines from standard input until "stop" or the end of input, then stops.
	 */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.line(line);
		}
		server.stop();
	}

	class ConsoleSender implements ConsoleCommandSender {

		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	}

	/**
	 * An online player with the offline-mode UUID made from the name. An op has every permission,
	 * others those that plugin.yml gives with "default: true".
	 */
	class OnlinePlayer implements Player {

		private final String name;
		private final UUID uuid;

		OnlinePlayer(String name) {
			this.name = name;
			uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return ops.contains(name.toLowerCase()) || defaultPermissions.contains(permission);
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return uuid;
		}
	}
}
