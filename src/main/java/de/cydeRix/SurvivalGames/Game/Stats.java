/*
 * Reads and bumps five per-player counters, Kills, Deaths, Points, Wins and PlayedGames, keyed by
 * UUID. Main.getMySQL() picks the store on each call: the SurvivalGames table or
 * plugins/SurvivalGames/Stats.yml. Every update method first reads the current value through the
 * matching getter, then writes the new one in a separate step. In MySQL mode updates also rewrite
 * PlayerName from the online player; the YAML path stores no name. A missing YAML key reads as 0,
 * while a missing row or SQL error reads as -1.
 */
package de.cydeRix.SurvivalGames.Game;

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
     * Returns the stored kill count; the other four getters follow the same pattern with their own
     * column or key.
     */
    public static Integer getKills(UUID uuid) {
        if (Main.getMySQL()) {
            // Rows are matched by UUID here, as in the update methods.
            try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Kills FROM SurvivalGames WHERE UUID = ?")) {
                ps.setString(1, uuid.toString());
                // The ResultSet is closed with the statement when the try block ends.
                ResultSet rs = ps.executeQuery();
                // Only the first matching row is read; no row falls through to -1.
                if (rs.next()) {
                    return rs.getInt("Kills");
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            // -1 marks both a missing row and a failed query, so callers cannot tell them apart.
            return -1;
        }
        // The file is read fresh each call; getInt returns 0 when the UUID has no entry yet, so
        // new players start at zero.
        FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
        return config_stats.getInt(uuid.toString() + ".Kills");
    }

    /**
     * Deaths counterpart of getKills; it feeds updateDeaths.
     */
    public static Integer getDeaths(UUID uuid) {
        if (Main.getMySQL()) {
            try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Deaths FROM SurvivalGames WHERE UUID = ?")) {
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return rs.getInt("Deaths");
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            return -1;
        }
        FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
        return config_stats.getInt(uuid.toString() + ".Deaths");
    }

    /**
     * Points also fall through removePoints, which has no lower bound, so a stored balance can be
     * negative.
     */
    public static Integer getPoints(UUID uuid) {
        if (Main.getMySQL()) {
            try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Points FROM SurvivalGames WHERE UUID = ?")) {
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return rs.getInt("Points");
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            return -1;
        }
        FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
        // A new player reads as 0 here; removing 5 then stores -5.
        return config_stats.getInt(uuid.toString() + ".Points");
    }

    /**
     * Wins counterpart of getKills, read by updateWins before it adds one.
     */
    public static Integer getWins(UUID uuid) {
        if (Main.getMySQL()) {
            try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT Wins FROM SurvivalGames WHERE UUID = ?")) {
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return rs.getInt("Wins");
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            return -1;
        }
        FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
        return config_stats.getInt(uuid.toString() + ".Wins");
    }

    /**
     * PlayedGames counterpart of getKills, read by updatePlayedGames before it adds one.
     */
    public static Integer getPlayedGames(UUID uuid) {
        if (Main.getMySQL()) {
            try (PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT PlayedGames FROM SurvivalGames WHERE UUID = ?")) {
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    return rs.getInt("PlayedGames");
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            return -1;
        }
        FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
        // Same missing-key default of 0 as the other YAML reads.
        return config_stats.getInt(uuid.toString() + ".PlayedGames");
    }

    /**
     * Adds one kill: MySQL mode writes getKills + 1 back by UUID, YAML mode writes the incremented
     * value under "<uuid>.Kills" and saves the whole file.
     */
    public static void updateKills(UUID uuid) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Kills = ? WHERE UUID = ?");
                // getKills runs its own SELECT before this update executes; with no row it returns
                // -1, so 0 is bound but no row matches.
                ps.setInt(1, Stats.getKills(uuid) + 1);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                // Refreshing PlayerName keeps the row's name current. If no row has this UUID,
                // both updates change nothing and no row is inserted.
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                // The player must be online here, since the name comes from
                // Bukkit.getPlayer(uuid).
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // The whole file is loaded here, changed in one key and saved back, so other players'
            // entries are kept as read at this moment.
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            int kills = Stats.getKills(uuid);
            // A first kill turns the default 0 into 1.
            ++kills;
            config_stats.set(uuid.toString() + ".Kills", kills);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                // A failed save is only printed; callers get no sign of it, since the method
                // returns void.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one death, the same way updateKills adds a kill, including the PlayerName refresh in
     * MySQL mode.
     */
    public static void updateDeaths(UUID uuid) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Deaths = ? WHERE UUID = ?");
                // Example: a row holding 4 deaths becomes 5.
                ps.setInt(1, Stats.getDeaths(uuid) + 1);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            // With no entry the getter's 0 becomes 1 after the increment.
            int deaths = Stats.getDeaths(uuid);
            ++deaths;
            config_stats.set(uuid.toString() + ".Deaths", deaths);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds points to the stored balance without checking the sign of points, so a negative
     * argument lowers it.
     */
    public static void givePoints(UUID uuid, int points) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Points = ? WHERE UUID = ?");
                // With a balance of 120 and points 10, 130 is written.
                ps.setInt(1, Stats.getPoints(uuid) + points);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            int point = Stats.getPoints(uuid);
            // Unlike the counters, the new value is computed inline: current plus points.
            config_stats.set(uuid.toString() + ".Points", point + points);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of givePoints that subtracts; no floor is applied, so the balance can drop below
     * zero.
     */
    public static void removePoints(UUID uuid, int points) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Points = ? WHERE UUID = ?");
                // A balance of 3 minus 5 is written as -2.
                ps.setInt(1, Stats.getPoints(uuid) - points);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            int point = Stats.getPoints(uuid);
            // With no YAML entry the balance starts at 0, so removing 5 stores -5.
            config_stats.set(uuid.toString() + ".Points", point - points);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one win, read through getWins and written back the same way as kills.
     */
    public static void updateWins(UUID uuid) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET Wins = ? WHERE UUID = ?");
                // With no row, -1 + 1 = 0 is bound and the UPDATE matches nothing.
                ps.setInt(1, Stats.getWins(uuid) + 1);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            int wins = Stats.getWins(uuid);
            ++wins;
            // Written under "<uuid>.Wins", the key getWins reads.
            config_stats.set(uuid.toString() + ".Wins", wins);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one played game, through getPlayedGames and the same read-then-write steps as the other
     * counters.
     */
    public static void updatePlayedGames(UUID uuid) {
        if (Main.getMySQL()) {
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayedGames = ? WHERE UUID = ?");
                ps.setInt(1, Stats.getPlayedGames(uuid) + 1);
                ps.setString(2, uuid.toString());
                ps.executeUpdate();
                ps.close();
                PreparedStatement psName = MySQL.getConnection().prepareStatement("UPDATE SurvivalGames SET PlayerName = ? WHERE UUID = ?");
                // Reads the name from the online player, as every update method does.
                psName.setString(1, Bukkit.getPlayer(uuid).getName());
                psName.setString(2, uuid.toString());
                psName.executeUpdate();
                psName.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            FileConfiguration config_stats = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Stats.yml"));
            int pg = Stats.getPlayedGames(uuid);
            ++pg;
            // Stored under "<uuid>.PlayedGames", matching getPlayedGames.
            config_stats.set(uuid.toString() + ".PlayedGames", pg);
            try {
                config_stats.save(new File("plugins/SurvivalGames", "Stats.yml"));
            }
            catch (IOException e) {
                // As everywhere in this class, I/O and SQL errors are printed and swallowed, so
                // callers continue unaware.
                e.printStackTrace();
            }
        }
    }
}
