package net.LandeVan.economy.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.LandeVan.economy.Main;

/**
 * All methods use MySQL_Manager.connection, so connect must have succeeded first.
 */
public class SQLCoinsManager {
	
	Main m;
	
	public SQLCoinsManager(Main m) {
		
		this.m = m;
		
	}
	
	public SQLCoinsManager() {
		
	}
	
	public static String GET = "SELECT Coins FROM Users WHERE UUID = ?";
	public static String SET = "INSERT INTO Users (UUID,Coins) VALUES (?,?)";
	public static String UPDATE = "UPDATE Users set Coins = ? WHERE UUID = ?";
	
	// Returns -1 when the player has no row. A failed query throws, so nothing is written from it.
	public static double getCoins(String uuid) {
		
		try(PreparedStatement st = MySQL_Manager.connection.prepareStatement(GET)) {
			
			st.setString(1, uuid);
			
			ResultSet rs = st.executeQuery();
			
			if(rs.next()) {
				
				return rs.getDouble("Coins");
				
			} else {
				
				return -1;
				
			}
			
		} catch(SQLException e) {
			
			throw new IllegalStateException(e);
			
		}
		
	}
	
	// A balance of -1 is a real balance, so the row itself is looked for.
	private static boolean hasRow(String uuid) {
		
		try(PreparedStatement st = MySQL_Manager.connection.prepareStatement(GET)) {
			
			st.setString(1, uuid);
			return st.executeQuery().next();
			
		} catch(SQLException e) {
			
			throw new IllegalStateException(e);
			
		}
		
	}
	
	public static void setCoins(String uuid, double amount) {
		
		// A missing row leads to an insert holding only UUID and Coins, which leaves Name null.
		if(!hasRow(uuid)) {
			
			try(PreparedStatement st = MySQL_Manager.connection.prepareStatement(SET)) {
				
				st.setString(1, uuid);
				st.setDouble(2, amount);
				st.executeUpdate();
				
			} catch(SQLException e) {
				
				throw new IllegalStateException(e);
				
			}
			
		} else {
			
			try(PreparedStatement st = MySQL_Manager.connection.prepareStatement(UPDATE)) {
				
				st.setDouble(1, amount);
				st.setString(2, uuid);
				st.executeUpdate();
				
			} catch(SQLException e) {
				
				throw new IllegalStateException(e);
				
			}
			
		}
		
	}
	
	public static void giveCoins(String uuid, double amount) {
		
		double current = hasRow(uuid) ? getCoins(uuid) : 0;
		setCoins(uuid, current + amount);
		
	}
	
	public static void takeCoins(String uuid, double amount) {
		
		double current = hasRow(uuid) ? getCoins(uuid) : 0;
		setCoins(uuid, current - amount);
		
	}
	
	/**
	 * Through setCoins, this inserts a row with 0 when none exists.
	 */
	public static void resetCoins(String uuid) {
		
		setCoins(uuid, 0);
		
	}
	
}
