/*
 * Keeps a map from lowercase player name to UUID in plugins/Economy/Players.yml. Each join adds or
 * refreshes the joining player's entry and saves it, whatever the storage mode. The file methods
 * rely on the no-argument constructor, which loads the file.
 */
package net.LandeVan.economy.files;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.LandeVan.economy.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Players implements Listener {
	
	Main m;
	
	UUID u;
	File pData;
	FileConfiguration pDataConfig;
	
	public Players(Main m) {
	
		this.m = m;
		
	}
	
	public Players() {
		
		pData = new File("plugins/Economy/Players.yml");
		pDataConfig = YamlConfiguration.loadConfiguration(pData);
		
	}
	
	public void createFile() {
	
		if(!pData.exists()) {
			
			try {
				
				pData.createNewFile();
				
			} catch(IOException e) {
				
				e.printStackTrace();
				
			}
		
		}
		
	}
	
	public FileConfiguration getFile() {
		
		return pDataConfig;
		
	}
	
	public void saveFile() {

		try {

			getFile().save(pData);

		} catch(IOException e) {
			
			e.printStackTrace();
			
		}

	}
	
	/**
	 * The lowercased name is the key, so a later join under a new name adds a second key while the
	 * old one remains.
	 */
	public void addPlayerToFile(Player p) {
		
		pDataConfig.set(p.getName().toLowerCase(), p.getUniqueId().toString());
		
	}
	
	/**
	 * Looks the name up exactly as given, so callers pass it lowercased to match stored keys; an
	 * unknown name gives null.
	 */
	public String getPlayerUUIDFromFile(String name) {
		
		return pDataConfig.getString(name);
		
	}
	
	public boolean isContainsPlayer(String name) {
		
		return pDataConfig.contains(name);
		
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		// Both modes: the commands look offline players up here. A fresh instance loads the current
		// file on every join, so the entry is added to the latest content on disk.
		Players players = new Players();
		players.createFile();
		players.addPlayerToFile(e.getPlayer());
		players.saveFile();
		
	}
	
}
