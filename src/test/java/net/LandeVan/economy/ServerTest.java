package net.LandeVan.economy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;

/**
 * Runs the stand-in server with the plug-in in the test's working directory (target/server), from
 * an empty plugins/ folder.
 */
abstract class ServerTest {

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	ConsoleServer server;

	static void clearPlugins() throws IOException {
		File plugins = new File("plugins");
		if(plugins.exists()) {
			try(Stream<Path> paths = Files.walk(plugins.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/**
	 * Writes the bundled config.yml with MySQL: true, as an owner would before the start.
	 */
	static void mysqlMode() throws IOException {
		String config = new String(ServerTest.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
		new File("plugins/Economy").mkdirs();
		Files.writeString(new File("plugins/Economy/config.yml").toPath(), config.replace("MySQL: false", "MySQL: true"));
	}

	/**
	 * Starts the server and returns what it printed, without colour codes.
	 */
	String start() throws Exception {
		out.reset();
		server = new ConsoleServer(new PrintStream(out, true, StandardCharsets.UTF_8));
		return printed();
	}

	/**
	 * Feeds console lines and returns what they printed, without colour codes.
	 */
	String run(String... lines) {
		out.reset();
		for(String line : lines) {
			server.line(line);
		}
		return printed();
	}

	/**
	 * Stops the server and returns what it printed, without colour codes.
	 */
	String stop() {
		out.reset();
		server.stop();
		return printed();
	}

	static String uuid(String onlinePlayer) {
		return Bukkit.getPlayer(onlinePlayer).getUniqueId().toString();
	}

	private String printed() {
		return out.toString(StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
	}
}
