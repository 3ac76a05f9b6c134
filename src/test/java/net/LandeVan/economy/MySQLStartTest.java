/*
 * Starts in MySQL mode with no MySQL.yml and checks that the plug-in reports the failed connection
 * and writes MySQL.yml with the placeholder "x" in every field.
 */
package net.LandeVan.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.LandeVan.economy.files.MySQLFile;

import org.junit.jupiter.api.Test;

class MySQLStartTest extends ServerTest {

	@Test
	void firstStartWritesMySQLDefaultsAndCannotConnect() throws Exception {
		clearPlugins();
		mysqlMode();
		String printed = start();
		assertTrue(printed.contains("[Economy] Plugin could not connect to MySQL!"), printed);
		MySQLFile file = new MySQLFile();
		assertEquals("x", file.getHost());
		assertEquals("x", file.getMySQLFile().getString("port"));
		assertEquals("x", file.getUsername());
		assertEquals("x", file.getPassword());
		assertEquals("x", file.getDatabase());
		stop();
	}
}
