/*
 * Keeps the MySQL connection settings as YAML in plugins/Economy/MySQL.yml. Only the no-argument
 * constructor points the object at that file and loads it, and every other method reads that file
 * or its loaded configuration. Callers create the file, fill missing keys with the placeholder
 * "x", then save. The defaults live only in memory until saveMySQLFile writes them.
 */
package net.LandeVan.economy.files;

import java.io.File;
import java.io.IOException;

import net.LandeVan.economy.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQLFile {
	
	Main m;
	
	File pData;
	FileConfiguration pDataConfig;
	
	public MySQLFile(Main m) {
	
		this.m = m;
		
	}
	
	public MySQLFile() {
		
		pData = new File("plugins/Economy/MySQL.yml");
		pDataConfig = YamlConfiguration.loadConfiguration(pData);
		
	}
	
	/**
	 * Creates an empty file only, so the Economy folder has to exist already; an I/O failure is
	 * printed rather than thrown.
	 */
	public void createMySQLFile() {
		
		if(!pData.exists()) {
			
			try {
				
				pData.createNewFile();
				
			} catch(IOException e) {
				
				e.printStackTrace();
				
			}
			
		}
		
	}

	/**
	 * An empty file gets all five keys, and any key still missing afterwards is added on its own,
	 * so values already present are kept.
	 */
	public void createMySQLDefaults() {
		
		if(pData.length() <= 0) {
			
			pDataConfig.set("host", "x");
			pDataConfig.set("port", "x");
			pDataConfig.set("username", "x");
			pDataConfig.set("password", "x");
			pDataConfig.set("database", "x");
			
		}
		
		if(!pDataConfig.contains("host")) {
			
			pDataConfig.set("host", "x");
			
		}
		
		if(!pDataConfig.contains("port")) {
			
			pDataConfig.set("port", "x");
			
		}
		
		if(!pDataConfig.contains("username")) {
			
			pDataConfig.set("username", "x");
			
		}
		
		if(!pDataConfig.contains("password")) {
			
			pDataConfig.set("password", "x");
			
		}
		
		if(!pDataConfig.contains("database")) {
			
			pDataConfig.set("database", "x");
			
		}
		
	}
	
	public FileConfiguration getMySQLFile() {
		
		return pDataConfig;
		
	}
	
	public void saveMySQLFile() {
		
		try {
			
			getMySQLFile().save(pData);
			
		} catch(IOException e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	public String getHost() {
		
		return pDataConfig.getString("host");
		
	}
	
	/**
	 * Read as an int, so the placeholder "x" or any other non-numeric text gives 0.
	 */
	public int getPort() {
		
		return pDataConfig.getInt("port");
		
	}
	
	public String getUsername() {
		
		return pDataConfig.getString("username");
		
	}
	
	public String getPassword() {
		
		return pDataConfig.getString("password");
		
	}
	
	public String getDatabase() {
		
		return pDataConfig.getString("database");
		
	}
	
}
