/*
 * Holds one shared JDBC connection to MySQL, built from Host, Port, Database, Username and
 * Password in plugins/SurvivalGames/MySQL.yml, read once when the class loads. connect opens it
 * only while none is held; disconnect closes and clears it. isConnected tests for null only, not
 * whether the link is still open.
 */
package de.cydeRix.SurvivalGames.Game.Main;

import com.mysql.jdbc.Connection;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQL {
	
	public static File config = new File("plugins/SurvivalGames", "MySQL.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);
	
	public static String host = cfg.getString("Host");
	public static String port = cfg.getString("Port");
	public static String database = cfg.getString("Database");
	public static String username = cfg.getString("Username");
	public static String password = cfg.getString("Password");
	
	public static Connection con;
	
	public static void connect() {
		if (!isConnected()) {
			try {
				con = (Connection) DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", username, password);
				Bukkit.broadcastMessage(Main.getMessage("Prefix") + "§aMySQL connected.");
			} catch (SQLException e) {
				// On failure con stays null, so a later connect tries again.
				e.printStackTrace();
			}
		}
	}
	
	public static void disconnect() {
		if (isConnected()) {
			try {
				con.close();
				// con is cleared only after close succeeds; if close throws, the old object stays
				// and isConnected still reports true.
				con = null;
				Bukkit.broadcastMessage(Main.getMessage("Prefix") + "§cMySQL disconnected.");
			} catch (SQLException e) {}
		}
	}
	
	public static boolean isConnected() {
		return con != null;
	}
	
	public static Connection getConnection() {
		return con;
	}

}
