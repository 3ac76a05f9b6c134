/*
 * A first start from an empty plugins folder prints the banner and copies the bundled config.yml
 * byte for byte. Registration shows because the console's /balance is refused, not reported as
 * unknown.
 */
package net.LandeVan.economy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

	@Test
	void startWritesConfigPrintsBannerAndRegistersCommands() throws Exception {
		clearPlugins();
		String printed = start();
		assertTrue(printed.contains("Economy by Kestrel"), printed);
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
				Files.readAllBytes(new File("plugins/Economy/config.yml").toPath()));
		assertEquals("Only players can use that command.\n", run("/balance"));
		stop();
	}
}
