/*
 * Reads and raises per-player counters (kills, deaths, points, wins and played games), keyed by
 * the player's UUID string. Each method picks its store from Main.getMySQL(): either the
 * SurvivalGames table on MySQL's shared connection, or Stats.yml under plugins/SurvivalGames,
 * which is reloaded on every call. Every writer first calls the matching getter for the current
 * value and then stores the changed value in a separate step. In database mode the writers also
 * refresh the PlayerName column, which needs the player online.
 */
package de.cydeRix.SurvivalGames.Game.Main;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Stats {
	
	/**
	 * In database mode the row is found by UUID. It returns -1 when no row matches or the query
	 * throws. In file mode a missing key reads as 0.
	 */
	@SuppressWarnings("deprecation")
	public static Integer getKills(UUID uuid) {
		if (Main.getMySQL()) {
			// The statement is prepared on MySQL's shared connection, so MySQL.connect must have
			// succeeded first. Try-with-resources closes the statement, and by JDBC rules its
			// result set with it.
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Kills FROM SurvivalGames WHERE UUID = ?")) {
				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				// Only the first matching row is read; further rows with the same UUID are
				// ignored.
				if (rs.next()) {
					return rs.getInt("Kills");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// -1 is a "no value" signal, not a count, so callers must tell it apart from a real 0.
			return -1;
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			return config_stats.getInt(uuid.toString() + ".Kills");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static Integer getDeaths(UUID uuid) {
		if (Main.getMySQL()) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Deaths FROM SurvivalGames WHERE UUID = ?")) {
				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					return rs.getInt("Deaths");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			// The path is the UUID followed by .Deaths, the same key updateDeaths writes.
			return config_stats.getInt(uuid.toString() + ".Deaths");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static Integer getPoints(UUID uuid) {
		if (Main.getMySQL()) {
			// Same pattern as getKills: the first matching row, or -1 when there is none or the
			// query fails.
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Points FROM SurvivalGames WHERE UUID = ?")) {
				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					return rs.getInt("Points");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			return config_stats.getInt(uuid.toString() + ".Points");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static Integer getWins(UUID uuid) {
		if (Main.getMySQL()) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Wins FROM SurvivalGames WHERE UUID = ?")) {
				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					return rs.getInt("Wins");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			return config_stats.getInt(uuid.toString() + ".Wins");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static Integer getPlayedGames(UUID uuid) {
		if (Main.getMySQL()) {
			try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT PlayedGames FROM SurvivalGames WHERE UUID = ?")) {
				ps.setString(1, uuid.toString());
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					return rs.getInt("PlayedGames");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return -1;
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			return config_stats.getInt(uuid.toString() + ".PlayedGames");
		}
	}
	
	/**
	 * The new value is worked out in Java from getKills and written back in a separate statement.
	 * Both match the row by UUID.
	 */
	@SuppressWarnings("deprecation")
	public static void updateKills(UUID uuid) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Kills = ? WHERE UUID = ?");
				// Example: with 4 stored kills, getKills gives 4 and the row is set to 5. With no
				// row, getKills gives -1 and 0 is computed, but the UPDATE matches no row, so no
				// row is ever created here.
				ps.setInt(1, getKills(uuid) + 1);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				// Stores the current name under this UUID, so the row shows the name the player
				// has now.
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				// Bukkit.getPlayer returns null for an offline player, and getName would then
				// throw a NullPointerException that this catch does not handle. By that point the
				// kills update has already run.
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			// The getter loads Stats.yml again on its own. Both copies are read just before this
			// step, so they agree, and saving config_stats writes the whole file back with only
			// this key changed.
			int kills = getKills(uuid);
			kills++;
			config_stats.set(uuid.toString() + ".Kills", kills);
			try {
				// If saving throws, the error is only printed and the new count is not stored.
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void updateDeaths(UUID uuid) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Deaths = ? WHERE UUID = ?");
				// Example: 2 stored deaths become 3. A missing row gives -1 + 1 = 0, which matches
				// no row and changes nothing.
				ps.setInt(1, getDeaths(uuid) + 1);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				// This also needs the player online, as in updateKills.
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			int deaths = getDeaths(uuid);
			deaths++;
			config_stats.set(uuid.toString() + ".Deaths", deaths);
			try {
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void givePoints(UUID uuid, int points) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Points = ? WHERE UUID = ?");
				// Example: 10 stored points plus 5 gives 15. A negative argument lowers the total,
				// since no bounds are checked.
				ps.setInt(1, getPoints(uuid) + points);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			int point = getPoints(uuid);
			// A missing key reads as 0, so a first award of 5 stores 5.
			config_stats.set(uuid.toString() + ".Points", point + points);
			try {
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void removePoints(UUID uuid, int points) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Points = ? WHERE UUID = ?");
				// There is no floor at zero: 3 stored points minus 5 gives -2, which is written as
				// is.
				ps.setInt(1, getPoints(uuid) - points);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			int point = getPoints(uuid);
			// In file mode a missing key reads as 0, so removing 5 from an unknown player stores
			// -5.
			config_stats.set(uuid.toString() + ".Points", point - points);
			try {
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void updateWins(UUID uuid) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Wins = ? WHERE UUID = ?");
				// Example: 1 stored win becomes 2. With no row, the computed 0 is not written
				// anywhere.
				ps.setInt(1, getWins(uuid) + 1);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			int wins = getWins(uuid);
			wins++;
			config_stats.set(uuid.toString() + ".Wins", wins);
			try {
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void updatePlayedGames(UUID uuid) {
		if (Main.getMySQL()) {
			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayedGames = ? WHERE UUID = ?");
				// Example: 7 played games become 8. The count is read before the UPDATE runs, so
				// two calls overlapping on the same connection could both read 7.
				ps.setInt(1, getPlayedGames(uuid) + 1);
				ps.setString(2, uuid.toString());
				ps.executeUpdate();
				ps.close();
				
				PreparedStatement ps2 = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
				ps2.setString(1, Bukkit.getPlayer(uuid).getName());
				ps2.setString(2, uuid.toString());
				ps2.executeUpdate();
				ps2.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			File f = new File("plugins/SurvivalGames", "Stats.yml");
			FileConfiguration config_stats = YamlConfiguration.loadConfiguration(f);
			// The file counter starts from 0 for a new UUID, so the first call stores 1.
			int pg = getPlayedGames(uuid);
			pg++;
			config_stats.set(uuid.toString() + ".PlayedGames", pg);
			try {
				config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
