package net.LandeVan.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import net.LandeVan.economy.api.EconomyAPI;
import net.LandeVan.economy.sql.MySQL_Manager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One server for the whole class, against the MariaDB on this machine: MySQL_Manager reads
 * MySQL.yml and connects once per JVM.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MySQLModeTest extends ServerTest {

	/**
	 * This connection is separate from the plug-in's, so rows can be checked and the plug-in's
	 * session killed independently.
	 */
	private Connection db;

	@BeforeAll
	void startWithEmptyUsersTable() throws Exception {
		clearPlugins();
		mysqlMode();
		// Must follow mysqlMode, which creates the plugins/Economy folder this file goes into.
		Files.writeString(new File("plugins/Economy/MySQL.yml").toPath(),
				"host: 127.0.0.1\nport: 3306\nusername: root\npassword: ''\ndatabase: test\n");
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		// Dropped before start, so every row seen comes from this run.
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS Users");
		String printed = start();
		assertTrue(printed.contains("[Economy] Plugin connected to MySQL successfuly!"), printed);
	}

	private ResultSet row(String name) throws SQLException {
		// An aggregate with no GROUP BY always returns one row: with no match, COUNT is 0 and the
		// MAX values are null, so getDouble gives 0.
		PreparedStatement st = db.prepareStatement("SELECT COUNT(*), MAX(UUID), MAX(Coins) FROM Users WHERE Name = ?");
		st.setString(1, name);
		ResultSet rs = st.executeQuery();
		// Because exactly one row comes back, next() is always true here.
		rs.next();
		return rs;
	}

	private double coins(String name) throws SQLException {
		return row(name).getDouble(3);
	}

	@Test
	void joinAddsOneRowOnce() throws SQLException {
		// A second join by the same name must not add a second row, so the count stays 1.
		run("join Alice", "quit Alice", "join Alice");
		ResultSet rs = row("Alice");
		assertEquals(1, rs.getInt(1));
		assertEquals(uuid("Alice"), rs.getString(2));
		assertEquals(0.0, rs.getDouble(3));
	}

	@Test
	void givenFractionsAreKeptAndShown() throws SQLException {
		// 2.5 + 2.5 is stored as 5.0, so fractions survive in the column.
		run("join Bob", "/givecoins Bob 2.5", "/givecoins Bob 2.5");
		assertEquals("[Bob] You have 5.0 coins.\n", run("Bob /balance"));
		assertEquals(5.0, coins("Bob"));
	}

	@Test
	void payMovesCoinsInTheTable() throws SQLException {
		run("join Carol", "join Dave", "/setcoins Carol 3");
		// 3 - 1.25 leaves Carol 1.75.
		assertEquals("[Carol] You paid 1.25 coins to Dave.\n[Dave] Carol paid you 1.25 coins.\n", run("Carol /pay Dave 1.25"));
		assertEquals(1.75, coins("Carol"));
		assertEquals(1.25, coins("Dave"));
	}

	@Test
	void takeAndResetOnAnOfflinePlayer() throws SQLException {
		// Only the final 4 is checked; the -1 attempt's reply is not.
		run("join Erin", "/setcoins Erin -1", "/setcoins Erin 4", "quit Erin");
		// Found by name regardless of case while Erin is offline: 4 - 1.5 = 2.5.
		assertEquals("Took 1.5 coins from ERIN.\n", run("/takecoins ERIN 1.5"));
		assertEquals(2.5, coins("Erin"));
		assertEquals("Reset the coins of erin to 0.0.\n", run("/resetcoins erin"));
		assertEquals(0.0, coins("Erin"));
	}

	@Test
	void apiGivesToAPlayerWithoutARow() {
		// A random UUID that never joined, so no row exists before the API call.
		String uuid = UUID.randomUUID().toString();
		EconomyAPI.addCoins(uuid, 2.5);
		assertEquals(2.5, EconomyAPI.getMoney(uuid));
	}

	@Test
	void droppedConnectionChangesNothing() throws SQLException {
		run("join Gina", "/setcoins Gina 20");
		// Asks the plug-in's own connection for its server-side ID, so the test's connection can
		// kill exactly that session.
		ResultSet id = MySQL_Manager.connection.createStatement().executeQuery("SELECT CONNECTION_ID()");
		id.next();
		PreparedStatement kill = db.prepareStatement("KILL ?");
		kill.setLong(1, id.getLong(1));
		kill.execute();
		// The failing command throws, and ConsoleServer turns that into this generic reply; the
		// stored 20 is unchanged.
		assertEquals("An internal error occurred while attempting to perform this command\n", run("/givecoins Gina 10"));
		assertEquals(20.0, coins("Gina"));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void stopClosesTheConnection() throws SQLException {
		assertEquals("[Economy] Plugin disconnected from MySQL successfuly!\n", stop());
		assertTrue(MySQL_Manager.connection.isClosed());
	}
}
