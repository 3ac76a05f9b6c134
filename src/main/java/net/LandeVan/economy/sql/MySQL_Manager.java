/*
 * Holds one shared JDBC connection to MySQL, built from the settings in MySQL.yml, and manages the
 * Users table of UUID, Name and Coins. connect opens the connection and creates the table.
 * addPlayer then uses that connection for each joining player, so connect has to run first. All
 * state is static and shared by every caller.
 */
package net.LandeVan.economy.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.LandeVan.economy.Main;
import net.LandeVan.economy.files.MySQLFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MySQL_Manager {
	
	Main m;
	
	public MySQL_Manager(Main m) {
		
		this.m = m;
		
	}
	
	/**
	 * The settings below are read once, when the class is first used, so later edits to MySQL.yml
	 * do not reach the url built here.
	 */
	static MySQLFile file = new MySQLFile();
	
	public static String host = file.getHost().toString();
	public static int port = file.getPort();
	public static String username = file.getUsername().toString();
	public static String password = file.getPassword().toString();
	public static String database = file.getDatabase().toString();
	
	/**
	 * Values follow the table's column order UUID, Name, Coins; the fourth parameter belongs to
	 * the ON DUPLICATE KEY UPDATE clause.
	 */
	private static final String INSERTUsers = "INSERT INTO Users VALUES(?,?,?) ON DUPLICATE KEY UPDATE UUID=?";
	
	public static String url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true";
	public static Connection connection;
	
	public static void connect() {
		if(!isConnected()) {
			try {
				connection = DriverManager.getConnection(url, username, password);
				createTable();
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.GREEN + "Plugin connected to MySQL successfuly!");
			} catch(SQLException e) {
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.RED + "Plugin could not connect to MySQL!");
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.RED + "Please check your MySQL.yml file & verify your information!");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only checks that a connection object has been stored, not that it is still open.
	 */
	public static boolean isConnected() {
		if(connection != null) {
			return true;
		}
		return false;
	}
	
	public static void disconnect() {
		if(isConnected()) {
			try {
				connection.close();
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.GREEN + "Plugin disconnected from MySQL successfuly!");
			} catch(SQLException e) {
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.RED + "Plugin could not disconnect from MySQL!");
			}
		}
	}
	
	public static void createTable() {
		if(isConnected()) {
			try(PreparedStatement st = connection.prepareStatement("CREATE TABLE IF NOT EXISTS `Users` (`UUID` varchar(100), `Name` varchar(16), `Coins` DOUBLE(30,5))")) {
				st.executeUpdate();
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.GREEN + "Created tables successfuly!");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy] " + ChatColor.RED + "Plugin could not create tables!");
			}
		}
	}
	
	/**
	 * Looks the UUID up first and inserts a row with 0 coins only when none exists, so a returning
	 * player keeps their balance and stored name; SQL errors are printed, not thrown.
	 */
	public static void addPlayer(Player p) {
		
		try(PreparedStatement ps = connection.prepareStatement("SELECT Name FROM Users WHERE UUID=?")) {
			
			ps.setString(1, p.getUniqueId().toString());
			
			ResultSet rs = ps.executeQuery();
			boolean haveData = rs.next();
			
			if(!haveData) {
				
				try(PreparedStatement insert = connection.prepareStatement(INSERTUsers)) {
					insert.setString(1, p.getUniqueId().toString());
					insert.setString(2, p.getName());
					insert.setInt(3, 0);
					insert.setString(4, p.getUniqueId().toString());
					insert.execute();
				}
				
			}
			
		} catch(SQLException e) {
			
			e.printStackTrace();
			
		}
		
	}
	
}
