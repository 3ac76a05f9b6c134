/*
 * Handles setcoins, givecoins, takecoins and resetcoins. Each branch checks its own economy.*
 * permission and argument count, resolves the target name to a UUID string, then passes it to a
 * helper that calls EconomyAPI and messages the sender, and the target if online. An online target
 * comes from Bukkit. Otherwise the lowercased name is looked up in Players' stored records, and an
 * unknown name gets PlayerNeverPlayed. All text comes from config keys, with & colour codes and
 * the placeholders @amount, @target and @player.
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

public class AdminCommands implements CommandExecutor {

	/**
	 * Used here only to read message strings from the config.
	 */
	Main m;
	public AdminCommands(Main m){
		this.m = m;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel,
			String[] args) {
		if(cmd.getName().equalsIgnoreCase("setcoins")) {
			if(sender.hasPermission("economy.setcoins")) {
				if(args.length==2) {
					// Returns null when no online player matches, and the code then falls back to
					// the offline records.
					Player t = Bukkit.getPlayer(args[0]); 
					if(t==null) {
						Players players = new Players();
						// The existence check and the UUID fetch both use the lowercased name, so
						// "Steve" and "steve" resolve alike.
						if(players.isContainsPlayer(args[0].toLowerCase())) {
							// Passes t as null, so the helper informs only the sender. The 0.0 is
							// overwritten when args[1] is parsed.
							setCoins(args, 0.0, players.getPlayerUUIDFromFile(args[0].toLowerCase()), t, sender);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
							return true;
						}
					}
					// Online path. After the helper returns, control falls through to the final
					// return true.
					setCoins(args, 0.0, t.getUniqueId().toString(), t, sender);
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("SetCoinsUsage")));
				}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
			}
		}else if(cmd.getName().equalsIgnoreCase("givecoins")) {
			if(sender.hasPermission("economy.givecoins")) {
				if(args.length==2) {
					Player t = Bukkit.getPlayer(args[0]); 
					if(t==null) {
						Players players = new Players();
						if(players.isContainsPlayer(args[0].toLowerCase())) {
							addCoins(args, 0.0, players.getPlayerUUIDFromFile(args[0].toLowerCase()), t, sender);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
							return true;
						}
					}
					addCoins(args, 0.0, t.getUniqueId().toString(), t, sender);
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("GiveCoinsUsage")));
				}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
			}
		}else if(cmd.getName().equalsIgnoreCase("takecoins")) {
			if(sender.hasPermission("economy.takecoins")) {
				if(args.length==2) {
					Player t = Bukkit.getPlayer(args[0]); 
					if(t==null) {
						Players players = new Players();
						if(players.isContainsPlayer(args[0].toLowerCase())) {
							takeCoins(args, 0.0, players.getPlayerUUIDFromFile(args[0].toLowerCase()), t, sender);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
							return true;
						}
					}
					takeCoins(args, 0.0, t.getUniqueId().toString(), t, sender);
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("TakeCoinsUsage")));
				}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
			}
		}else if(cmd.getName().equalsIgnoreCase("resetcoins")) {
			if(sender.hasPermission("economy.resetcoins")) {
				// resetcoins takes just the player name, with no amount argument.
				if(args.length==1) {
					Player t = Bukkit.getPlayer(args[0]); 
					if(t==null) {
						Players players = new Players();
						if(players.isContainsPlayer(args[0].toLowerCase())) {
							// Here 0.0 is the balance that is actually set, not a placeholder.
							resetCoins(args[0], 0.0, players.getPlayerUUIDFromFile(args[0].toLowerCase()), t, sender);
							return true;
						}else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("PlayerNeverPlayed").replace("@target", args[0])));
							return true;
						}
					}
					resetCoins(args[0], 0.0, t.getUniqueId().toString(), t, sender);
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("ResetCoinsUsage")));
				}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("NoPermissions")));
			}
		}
		// Every path returns true, so Bukkit never prints its own usage text; the usage messages
		// come from the config.
		return true;
	}

	/**
	 * The amount parameter is replaced by the parsed args[1]. For example, "12.5" gives 12.5 and
	 * "1e3" gives 1000.0, which is shown as "1000.0". "abc" throws and gets CoinsMustBeNumber with
	 * no change made.
	 */
	public boolean setCoins(String[] args, double amount, String uuid, Player t, CommandSender sender) {
		try {
			amount = Double.parseDouble(args[1]);
		}catch(Exception e) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CoinsMustBeNumber")));
			return true;
		}
		EconomyAPI.setCoins(uuid, amount);
		// replaceAll treats "@amount" and "@target" as regex patterns; both match literally.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("SetCoinsCoinsChangedTo").replaceAll("@amount", amount+"").replaceAll("@target", args[0])));
		// The target is told only when online; an offline target resolved from the records arrives
		// here as null.
		if(t!=null) {
			t.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("SetCoinsCoinsChangedBy").replaceAll("@amount", amount+"").replaceAll("@player", sender.getName())));
		}
		return true;
	}
	public boolean addCoins(String[] args, double amount, String uuid, Player t, CommandSender sender) {
		try {
			amount = Double.parseDouble(args[1]);
		}catch(Exception e) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CoinsMustBeNumber")));
			return true;
		}
		EconomyAPI.addCoins(uuid, amount);
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("GiveCoinsCoinsChangedTo").replaceAll("@amount", amount+"").replaceAll("@target", args[0])));
		if(t!=null) {
			t.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("GiveCoinsCoinsChangedBy").replaceAll("@amount", amount+"").replaceAll("@player", sender.getName())));
		}
		return true;
	}
	public boolean takeCoins(String[] args, double amount, String uuid, Player t, CommandSender sender) {
		try {
			amount = Double.parseDouble(args[1]);
		}catch(Exception e) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("CoinsMustBeNumber")));
			return true;
		}
		EconomyAPI.takeCoins(uuid, amount);
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("TakeCoinsCoinsChangedTo").replaceAll("@amount", amount+"").replaceAll("@target", args[0])));
		if(t!=null) {
			t.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("TakeCoinsCoinsChangedBy").replaceAll("@amount", amount+"").replaceAll("@player", sender.getName())));
		}
		return true;
	}
	/**
	 * No parsing is done; the balance is set to the passed amount, which onCommand fixes at 0.0.
	 */
	public boolean resetCoins(String name, double amount, String uuid, Player t, CommandSender sender) {
		EconomyAPI.setCoins(uuid, amount);
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("ResetCoinsCoinsChangedTo").replaceAll("@amount", amount+"").replaceAll("@target", name)));
		if(t!=null) {
			t.sendMessage(ChatColor.translateAlternateColorCodes('&', m.getConfig().getString("ResetCoinsCoinsChangedBy").replaceAll("@amount", amount+"").replaceAll("@player", sender.getName())));
		}
		return true;
	}
}
