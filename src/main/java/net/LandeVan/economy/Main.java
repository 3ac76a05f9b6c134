/*
 * Runs the economy plugin's start-up and shutdown. On enable it writes the default config and
 * stores itself in a static field so other classes can reach it through getPlugin. It then
 * registers listeners and command executors and reads the currency settings. The config's MySQL
 * flag chooses the storage back end: when it is set, the MySQL file defaults are written and saved
 * before MySQL_Manager connects. The instance field MySQL records that choice, and each EconomyAPI
 * method reads it to route balance calls.
 */
package net.LandeVan.economy;

import net.LandeVan.economy.commands.AdminCommands;
import net.LandeVan.economy.commands.CheckMoney;
import net.LandeVan.economy.commands.Pay;
import net.LandeVan.economy.files.MySQLFile;
import net.LandeVan.economy.files.PlayerData;
import net.LandeVan.economy.files.Players;
import net.LandeVan.economy.sql.AddPlayerToSQL;
import net.LandeVan.economy.sql.MySQL_Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public String moneyName;
	public char moneySymbol;
	
	/**
	 * Static, unlike the other settings, and set again from AllowNegativeMoney on each enable.
	 */
	public static boolean negativeMoney;
	
	/**
	 * True only when the config's MySQL flag is set. EconomyAPI then uses SQLCoinsManager instead
	 * of per-player files.
	 */
	public boolean MySQL;
	public static Main plugin;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// This is set before any listener or executor is created, so a constructor that calls
		// getPlugin already sees this instance.
		plugin = this;
		
		registerEvents();
		registerCommands();
		ConsoleCommandSender cs = Bukkit.getConsoleSender();
		cs.sendMessage(ChatColor.GREEN + "Economy by Kestrel");
		cs.sendMessage(ChatColor.GREEN + "Version: 1.0.1");
		
		moneyName = getConfig().getString("MoneyName");
		// Only the first character is kept, so "Coins" gives 'C'. An empty value throws here.
		moneySymbol = getConfig().getString("MoneySymbol").charAt(0);
		negativeMoney = getConfig().getBoolean("AllowNegativeMoney");
		
		if(getConfig().getBoolean("MySQL")==true) {
			MySQL = true;
			MySQLFile mysql = new MySQLFile();
			// Create, fill defaults, then save: the file must exist with its keys before
			// MySQL_Manager.connect runs.
			mysql.createMySQLFile();
			mysql.createMySQLDefaults();
			mysql.saveMySQLFile();
			MySQL_Manager.connect();
		}else {
			MySQL = false;
		}
	}

	@Override
	public void onDisable() {
		// saveDefaultConfig writes config.yml only when it is absent, so an existing file is left
		// unchanged.
		saveDefaultConfig();
		// Only in MySQL mode: loading MySQL_Manager reads MySQL.yml.
		if(MySQL) {
			MySQL_Manager.disconnect();
		}
	}
	
	public void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerData(this), this);
		pm.registerEvents(new Players(this), this);
		pm.registerEvents(new AddPlayerToSQL(), this);
	}
	
	public void registerCommands() {
		// The four admin commands each get their own AdminCommands instance. onCommand tells them
		// apart by command name.
		getCommand("setcoins").setExecutor(new AdminCommands(this));
		getCommand("givecoins").setExecutor(new AdminCommands(this));
		getCommand("takecoins").setExecutor(new AdminCommands(this));
		getCommand("resetcoins").setExecutor(new AdminCommands(this));
		getCommand("pay").setExecutor(new Pay(this));
		getCommand("balance").setExecutor(new CheckMoney(this));
	}
	public static Main getPlugin() {
		return plugin;
	}
}
