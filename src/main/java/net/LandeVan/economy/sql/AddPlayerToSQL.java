/*
 * In MySQL mode each joining player goes to MySQL_Manager.addPlayer, which inserts a row only for
 * an unknown UUID, and the console note is printed either way.
 */
package net.LandeVan.economy.sql;

import net.LandeVan.economy.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AddPlayerToSQL implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		if(Main.getPlugin().MySQL) {
			
			Player p = e.getPlayer();
		
			MySQL_Manager.addPlayer(p);
		
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[Economy Log] " + ChatColor.WHITE + p.getName() + " was added to the SQL!");
			
		}
		
	}
	
}
