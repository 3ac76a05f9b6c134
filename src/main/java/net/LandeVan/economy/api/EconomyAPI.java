/*
 * Gives a static balance interface over the two stores. Each method checks Main's MySQL flag. In
 * file mode it loads a PlayerData for the UUID string, changes it and saves it; otherwise it
 * delegates to SQLCoinsManager. Balances are keyed by UUID strings; pay accepts UUID objects and
 * converts them with toString.
 */
package net.LandeVan.economy.api;

import java.util.UUID;

import net.LandeVan.economy.Main;
import net.LandeVan.economy.files.PlayerData;
import net.LandeVan.economy.sql.SQLCoinsManager;

public class EconomyAPI {
	//Economy API
		
	public static void setCoins(String uuid, double amount) {
		// In file mode a change lasts only because savePlayerConfig follows it on the same
		// PlayerData.
		if(Main.getPlugin().MySQL==false) {
			PlayerData pd = new PlayerData(uuid);
			pd.setCoins(amount);
			pd.savePlayerConfig();
		}else {
			SQLCoinsManager.setCoins(uuid, amount);
		}
	}
	public static void addCoins(String uuid, double amount) {
		if(Main.getPlugin().MySQL==false) {
			PlayerData pd = new PlayerData(uuid);
			pd.addCoins(amount);
			pd.savePlayerConfig();
		}else {
			SQLCoinsManager.giveCoins(uuid, amount);
		}
	}
	public static void takeCoins(String uuid, double amount) {
		if(Main.getPlugin().MySQL==false) {
			PlayerData pd = new PlayerData(uuid);
			pd.removeCoins(amount);
			pd.savePlayerConfig();
		}else {
			SQLCoinsManager.takeCoins(uuid, amount);
		}
	}
	
	public static double getMoney(String uuid) {
		if(Main.getPlugin().MySQL) {
			return SQLCoinsManager.getCoins(uuid);
		}
		PlayerData pd = new PlayerData(uuid);
		return pd.getCoins();
	}
	
	public static boolean pay(UUID uPlayer, UUID uTarget, double amount) {
		// The test !(amount > 0) also catches NaN, because NaN > 0 is false. So 0, -5, NaN and
		// both infinities all return false before any store is touched.
		if(!(amount > 0) || Double.isInfinite(amount)) {
			return false;
		}
		if(Main.getPlugin().MySQL==false) {
			PlayerData pd = new PlayerData(uPlayer.toString());
			PlayerData td = new PlayerData(uTarget.toString());
			// The check uses >=, so a sender with 10 coins can pay 10 and be left with 0. Both
			// files are saved only after both changes are made.
			if(pd.getCoins()>=amount) {
				pd.removeCoins(amount);
				td.addCoins(amount);
				pd.savePlayerConfig();
				td.savePlayerConfig();
				return true;
			}
		}else {
			// The SQL branch reads the sender's balance first, then takes and gives with two
			// separate SQLCoinsManager calls.
			if(SQLCoinsManager.getCoins(uPlayer.toString())>=amount) {
				SQLCoinsManager.takeCoins(uPlayer.toString(), amount);
				SQLCoinsManager.giveCoins(uTarget.toString(), amount);
				return true;
			}
		}
		// This is reached only when the sender's balance is below amount, in either mode.
		return false;
	}
}
