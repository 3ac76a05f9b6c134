/*
 * Lets a player with economy.pay send coins to another online player. It checks the argument
 * count, requires a target who is online and is not the sender, then parses and range-checks the
 * amount. It leaves the balance check and transfer to EconomyAPI.pay and messages both sides on
 * success. Each failure sends a config message and returns true.
 */
package net.LandeVan.economy.commands;

import net.LandeVan.economy.Main;
import net.LandeVan.economy.api.EconomyAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Pay implements CommandExecutor {

	Main m;
	public Pay(Main m){
		this.m = m;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("pay")) {
				if(p.hasPermission("economy.pay")) {
					if(args.length!=2) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PayUsage")));
						return true;
					}
					// Only online players can be paid; an offline name gets PlayerNeverPlayed even
					// if it has a stored record.
					Player t = Bukkit.getPlayer(args[0]); 
					double amount = 0;
					if(t==null) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
						return true;
					}else if(p==t) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CantPayYourself")));
						return true;
					}
					try {
						amount = Double.parseDouble(args[1]);
					}catch(Exception e) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CoinsMustBeNumber")));
						return true;
					}
					// This repeats EconomyAPI.pay's rule so that "0", "-5" or "NaN" get
					// CoinsMustBeNumber instead of NotEnoughMoney.
					if(!(amount > 0) || Double.isInfinite(amount)) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CoinsMustBeNumber")));
						return true;
					}
					// With the amount already checked, false here means only that the sender's
					// balance is below amount.
					if(!EconomyAPI.pay(p.getUniqueId(), t.getUniqueId(), amount)) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NotEnoughMoney")));
						return true;
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PaidFor").replaceAll("@target", t.getName()).replaceAll("@amount", amount+"")));
					t.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PaidBy").replaceAll("@player", p.getName()).replaceAll("@amount", amount+"")));
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
				}
			}else {
				// The only path that returns false, which makes Bukkit show the command's usage.
				// It is reached only if this executor is attached to a command other than pay.
				return false;
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("OnlyPlayersCanUseThatCommand")));
		}
		return true;
	}

}
