/*
 * Stores one player's balance in plugins/Economy/Players/<uuid>.yml and, as a join and quit
 * listener, prepares that file when MySQL mode is off. The UUID and name constructors load the
 * file into memory. The balance methods change only that in-memory copy, so savePlayerConfig has
 * to follow for a change to reach disk. On join a new instance creates the folder and file, fills
 * Nickname, UUID and Coins where missing, and saves.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerData implements Listener {
	
	Main m;
	
	UUID u;
	File pData;
	FileConfiguration pDataConfig;
	
	Player p;
	
	public PlayerData(Main m) {
		
		this.m = m;
		
	}
	
	public PlayerData(UUID u) {
		
		this.u = u;
		pData = new File("plugins/Economy/Players/" + u + ".yml");
		pDataConfig = YamlConfiguration.loadConfiguration(pData);
		
	}
	
	/**
	 * Takes the file name as text, so no UUID is kept in the field.
	 */
	public PlayerData(String u) {

		pData = new File("plugins/Economy/Players/" + u + ".yml");
		pDataConfig = YamlConfiguration.loadConfiguration(pData);
		
	}

	public void createPlayerConfig() {
		
		if(!pData.exists()) {
			
			try {
				
				pData.getParentFile().mkdirs();
				pData.createNewFile();
				
			} catch(IOException e) {
				
				e.printStackTrace();
				
			}
			
		}
		
	}
	
	/**
	 * The parameter supplies the name and UUID both for the empty-file case and for each missing
	 * key; a stored Coins value stays as it is.
	 */
	public void createPlayerDefaults(Player p) {
		
		if(pData.length() <= 0) {
		
			this.p = p;
			pDataConfig.set("Nickname", p.getName());
			pDataConfig.set("UUID", p.getUniqueId().toString());
			pDataConfig.set("Coins", 0d);
			
		}
		
		if(!pDataConfig.contains("Nickname")) {
			
			pDataConfig.set("Nickname", p.getName());
			
		}
		
		if(!pDataConfig.contains("UUID")) {
			
			pDataConfig.set("UUID", p.getUniqueId().toString());
			
		}
		
		if(!pDataConfig.contains("Coins")) {
			
			pDataConfig.set("Coins", 0);
			
		}
		
	}
	
	public FileConfiguration getPlayerConfig() {
		
		return pDataConfig;
		
	}
	
	public void savePlayerConfig() {
		
		try {

			getPlayerConfig().save(pData);

		} catch(IOException e) {
			
			e.printStackTrace();
			
		}
		
	}
	
	public String getNickname() {
		
		return pDataConfig.getString("Nickname");
		
	}
	
	public String getUUID() {
		
		return pDataConfig.getString("UUID");
		
	}
	
	public double getCoins() {
		
		return pDataConfig.getDouble("Coins");
		
	}
	
	public void setCoins(double amount) {
		
		pDataConfig.set("Coins", amount);
		
	}
	
	public void addCoins(double amount) {
		
		pDataConfig.set("Coins", pDataConfig.getDouble("Coins") + amount);
		
	}
	
	/**
	 * Subtracts and, unless negative balances are allowed, floors the result at 0: with 5 coins,
	 * removing 8 gives -3, which is stored as 0, or as -3 when Main.negativeMoney is true.
	 */
	public void removeCoins(double amount) {
		
		double currentCoins = pDataConfig.getDouble("Coins");
		double finalMoney = currentCoins - amount;
		
		if(!Main.negativeMoney) {
			
			if(finalMoney < 0) {
				
				pDataConfig.set("Coins", 0);
				
			} else {
			
			pDataConfig.set("Coins", finalMoney);
			
			}
			
		} else {
			
			pDataConfig.set("Coins", finalMoney);
			
		}
		
	}
	
	@EventHandler
	public void onFirstPlayerJoin(PlayerJoinEvent e) {
		
		if(!m.MySQL) {
		
			Player p = e.getPlayer();
			
			PlayerData pData = new PlayerData(p.getUniqueId());
			pData.createPlayerConfig();
			pData.createPlayerDefaults(p);
			pData.savePlayerConfig();
		
		}
		
	}
	
	/**
	 * A fresh instance reloads the file from disk and writes it back unchanged.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
	
		if(!m.MySQL){
			
			Player p = e.getPlayer();
	
			PlayerData pData = new PlayerData(p.getUniqueId());
			pData.savePlayerConfig();
		
		}
	}
	
}
