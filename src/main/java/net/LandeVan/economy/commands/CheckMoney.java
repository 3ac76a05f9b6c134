/*
 * Shows balances to players. /balance with no arguments shows the player's own balance, and with
 * one name shows that player's. Online names resolve through Bukkit and offline ones through
 * Players' lowercased-name lookup. The permission node names are read from config keys rather than
 * hard-coded, and the console is refused with OnlyPlayersCanUseThatCommand.
 */
package net.LandeVan.economy.commands;

import net.LandeVan.economy.Main;
import net.LandeVan.economy.api.EconomyAPI;
import net.LandeVan.economy.files.Players;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckMoney implements CommandExecutor {

	Main m;
	public CheckMoney(Main m){
		this.m = m;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("balance")) {
				if (args.length == 0) {
					// The node comes from the config and is lowercased before the check, so
					// "Economy.Balance" is checked as "economy.balance".
					if(p.hasPermission(m.getConfig().getString("CheckMoneyPermission").toLowerCase())) {
						// The balance is a double turned into text, so 50 shows as "50.0".
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CurrentMoney").replaceAll("@amount", EconomyAPI.getMoney(p.getUniqueId().toString())+"")));
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
					}
				}else if(args.length == 1) {
					if(p.hasPermission(m.getConfig().getString("CheckOthersMoneyPermission").toLowerCase())) {
						Player t = Bukkit.getPlayer(args[0]);
						if(t==null) {
							Players players = new Players();
							if(players.isContainsPlayer(args[0].toLowerCase())) {
								// @player is filled with the name as typed, not the stored one.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayersCurrentMoney").replaceAll("@player", args[0]).replaceAll("@amount", EconomyAPI.getMoney(players.getPlayerUUIDFromFile(args[0].toLowerCase()))+"")));
								return true;
							}else {
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
								return true;
							}
						}else {
							// This also uses args[0] for @player rather than t.getName(), so a
							// name Bukkit matched is shown as the sender typed it.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayersCurrentMoney").replaceAll("@player", args[0]).replaceAll("@amount", EconomyAPI.getMoney(t.getUniqueId().toString())+"")));
						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
					}
				}else {
					// Two or more arguments end here with the usage message.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CheckOthersMoneyUsage")));
				}
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("OnlyPlayersCanUseThatCommand")));
		}
		return true;
	}
}
