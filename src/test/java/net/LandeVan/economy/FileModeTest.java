package net.LandeVan.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.UUID;

import net.LandeVan.economy.api.EconomyAPI;
import net.LandeVan.economy.files.PlayerData;
import net.LandeVan.economy.files.Players;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FileModeTest extends ServerTest {

	/**
	 * Clearing before each start means no player file, name index or config survives from an
	 * earlier test.
	 */
	@BeforeEach
	void startServer() throws Exception {
		clearPlugins();
		start();
	}

	/**
	 * A new PlayerData is built on every call, so each check reads afresh instead of reusing an
	 * earlier object.
	 */
	private static double coins(String uuid) {
		return new PlayerData(uuid).getCoins();
	}

	@Test
	void joinWritesPlayerFileAndNameIndexWithoutError() {
		// System.err is captured so that a stack trace from the join, which PluginManager prints
		// instead of throwing, fails the empty-output check below.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream systemErr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			run("join Alice");
		} finally {
			// Restored in finally so a failing join cannot leave later tests writing to the
			// captured stream.
			System.setErr(systemErr);
		}
		assertEquals("", err.toString());
		PlayerData data = new PlayerData(uuid("Alice"));
		assertEquals("Alice", data.getNickname());
		assertEquals(uuid("Alice"), data.getUUID());
		assertEquals("0.0", data.getPlayerConfig().getString("Coins"));
		// The name index is looked up by the lowercased name, "alice" for the player who joined as
		// Alice.
		assertEquals(uuid("Alice"), new Players().getPlayerUUIDFromFile("alice"));
	}

	@Test
	void balanceOwnOthersAndRefusals() {
		// Alice becomes op, so she has every permission; Bob is offline from here on, so his
		// balance of 7 comes from storage.
		run("join Alice", "join Bob", "op Alice", "/setcoins Bob 7", "quit Bob");
		assertEquals("[Alice] You have 0.0 coins.\n", run("Alice /balance"));
		assertEquals("Only players can use that command.\n", run("/balance"));
		assertEquals("[Alice] Usage: /balance [player]\n", run("Alice /balance a b"));
		// The lookup ignores case, and the reply echoes the name as typed.
		assertEquals("[Alice] BOB has 7.0 coins.\n", run("Alice /balance BOB"));
		assertEquals("[Alice] Carol has never played here.\n", run("Alice /balance Carol"));
		// Dave is not op, so he has only plugin.yml's default permissions, which do not cover
		// another player's balance.
		run("join Dave");
		assertEquals("[Dave] You do not have permission to do that.\n", run("Dave /balance Alice"));
	}

	@Test
	void payMovesCoinsOrRefuses() {
		run("join Alice", "join Bob", "/setcoins Alice 10");
		// The lowercased target "bob" is found, and both messages use the joined name; 10 - 4
		// leaves Alice 6.
		assertEquals("[Alice] You paid 4.0 coins to Bob.\n[Bob] Alice paid you 4.0 coins.\n", run("Alice /pay bob 4"));
		assertEquals(6.0, coins(uuid("Alice")));
		assertEquals(4.0, coins(uuid("Bob")));
		// 6.5 is more than Alice's 6, so the payment is refused.
		assertEquals("[Alice] You do not have enough coins.\n", run("Alice /pay Bob 6.5"));
		assertEquals("[Alice] You cannot pay yourself.\n", run("Alice /pay Alice 1"));
		// "NaN" parses as a double but is still refused as not positive.
		assertEquals("[Alice] The amount must be a positive number.\n", run("Alice /pay Bob NaN"));
		assertEquals("[Alice] Usage: /pay <player> <amount>\n", run("Alice /pay Bob"));
		assertEquals("[Alice] Carol has never played here.\n", run("Alice /pay Carol 1"));
		assertEquals(6.0, coins(uuid("Alice")));
		assertEquals(4.0, coins(uuid("Bob")));
	}

	@Test
	void adminCommandsOnOnlineAndOfflinePlayers() {
		run("join Alice", "join Bob");
		String bob = uuid("Bob");
		// Worked through: set to 5, plus 2.5, minus 1 gives 6.5; each online target is also told
		// by CONSOLE.
		assertEquals("Set the coins of Alice to 5.0.\n[Alice] CONSOLE set your coins to 5.0.\n", run("/setcoins Alice 5"));
		assertEquals("Gave 2.5 coins to Alice.\n[Alice] CONSOLE gave you 2.5 coins.\n", run("/givecoins Alice 2.5"));
		assertEquals("Took 1.0 coins from Alice.\n[Alice] CONSOLE took 1.0 coins from you.\n", run("/takecoins Alice 1"));
		assertEquals(6.5, coins(uuid("Alice")));
		assertEquals("Reset the coins of Alice to 0.0.\n[Alice] CONSOLE reset your coins to 0.0.\n", run("/resetcoins Alice"));
		assertEquals(0.0, coins(uuid("Alice")));

		run("quit Bob", "op Alice");
		// Bob is offline, so only Alice gets a message.
		assertEquals("[Alice] Set the coins of BOB to 9.0.\n", run("Alice /setcoins BOB 9"));
		run("/givecoins bob 3", "/takecoins Bob 2");
		// 9 + 3 - 2 = 10.
		assertEquals(10.0, coins(bob));
		// Taking 25 from 10 ends at 0, not at -15.
		run("/takecoins Bob 25");
		assertEquals(0.0, coins(bob));
		run("/setcoins Bob 4", "/resetcoins BOB");
		assertEquals(0.0, coins(bob));

		assertEquals("The amount must be a positive number.\n", run("/givecoins Bob ten"));
		assertEquals("Usage: /takecoins <player> <amount>\n", run("/takecoins Bob"));
		assertEquals("Usage: /resetcoins <player>\n", run("/resetcoins Bob 1"));
		assertEquals("Carol has never played here.\n", run("/setcoins Carol 1"));
		run("join Dave");
		// Lacking permission, Dave cannot give coins even to himself; his balance stays 0.
		assertEquals("[Dave] You do not have permission to do that.\n", run("Dave /givecoins Dave 100"));
		assertEquals(0.0, coins(uuid("Dave")));
	}

	@Test
	void economyApiForOtherPlugins() {
		run("join Alice", "join Bob");
		String alice = uuid("Alice");
		String bob = uuid("Bob");
		EconomyAPI.setCoins(alice, 10);
		EconomyAPI.addCoins(alice, 2.5);
		EconomyAPI.takeCoins(alice, 0.5);
		// 10 + 2.5 - 0.5 = 12.
		assertEquals(12.0, EconomyAPI.getMoney(alice));
		// Paying the whole balance succeeds; the next 0.01 fails with false and moves nothing.
		assertTrue(EconomyAPI.pay(UUID.fromString(alice), UUID.fromString(bob), 12));
		assertFalse(EconomyAPI.pay(UUID.fromString(alice), UUID.fromString(bob), 0.01));
		assertEquals(0.0, EconomyAPI.getMoney(alice));
		assertEquals(12.0, EconomyAPI.getMoney(bob));
	}
}
