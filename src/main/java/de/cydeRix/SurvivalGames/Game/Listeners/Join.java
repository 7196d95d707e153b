/*
 * On every join, clears the default join message and, when MySQL is on, makes sure the player has
 * a stats row, then branches on the game state. In WAITING the join is announced, optionally as a
 * title. The player is then teleported to the lobby and given a sidebar of their stats. With
 * BungeeCord and the exit item both enabled, they also get the exit item. In any other state the
 * player is hidden from everyone, given the teleporter and moved to the first living player's
 * location.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import com.dbsoftware.TitleTabAndBarAPI.Bukkit.Title.TitleAPI;

import de.cydeRix.SurvivalGames.Game.Main.Main;
import de.cydeRix.SurvivalGames.Game.Main.MySQL;
import de.cydeRix.SurvivalGames.Game.Main.Stats;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A joiner waits in the lobby while the game has not begun, and spectates once it has.
 * Main.startGame sees the same join and opens the voting.
 */
public class Join implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // An empty join message suppresses the server's default one, and the lobby broadcast below
        // replaces it.
        e.setJoinMessage("");

        // Every update in Stats matches the row by UUID, so each player gets one row first.
        if(Main.getMySQL()){
            try {
                PreparedStatement ps = MySQL.getConnection().prepareStatement("SELECT UUID FROM SurvivalGames WHERE UUID = ?");
                ps.setString(1, p.getUniqueId().toString());
                // No row for this UUID means a first join, so every counter starts at zero.
                if(!ps.executeQuery().next()){
                    PreparedStatement insert = MySQL.getConnection().prepareStatement("INSERT INTO SurvivalGames (UUID, PlayerName, Kills, Deaths, Points, Wins, PlayedGames) VALUES (?, ?, 0, 0, 0, 0, 0)");
                    insert.setString(1, p.getUniqueId().toString());
                    insert.setString(2, p.getName());
                    insert.executeUpdate();
                    insert.close();
                }
                ps.close();
            } catch (SQLException ex) {
                // A failed lookup or insert is only printed, and the join carries on.
                ex.printStackTrace();
            }
        }

        if(Main.game.get("GameState") == "WAITING"){
            String message = Main.getMessage("Player_joined_the_Server").replace("{PLAYER}", p.getDisplayName()).replace("{ONLINE}", Bukkit.getOnlinePlayers().size() + "").replace("{MAX_PLAYER}", Bukkit.getMaxPlayers() + "");
            Bukkit.broadcastMessage(Main.getMessage("Prefix") + message);
            // The title is sent only when the TitleTabandBarAPI plugin is loaded and the
            // JoinMessage title option is on. Otherwise chat alone announces the join.
            if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
                if(Main.getTitle("JoinMessage")){
                    TitleAPI title = new TitleAPI();
                    title.broadcastTitle(0, 25, 40, message);
                }
            }
            p.teleport(Main.getLobby());

            //Stats scoreboard
            Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
            // Each player gets a new scoreboard, so each sees only their own stats. The values are
            // read once here and are not refreshed by this code.
            Objective objective = board.registerNewObjective("stats", "dummy");
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);
            objective.setDisplayName(Main.getMessage("Scoreboard.Stats.Name"));
            objective.getScore(Main.getMessage("Scoreboard.Stats.Kills")).setScore(Stats.getKills(p.getUniqueId()));
            objective.getScore(Main.getMessage("Scoreboard.Stats.Deaths")).setScore(Stats.getDeaths(p.getUniqueId()));
            objective.getScore(Main.getMessage("Scoreboard.Stats.Points")).setScore(Stats.getPoints(p.getUniqueId()));
            objective.getScore(Main.getMessage("Scoreboard.Stats.Wins")).setScore(Stats.getWins(p.getUniqueId()));
            objective.getScore(Main.getMessage("Scoreboard.Stats.PlayedGames")).setScore(Stats.getPlayedGames(p.getUniqueId()));
            p.setScoreboard(board);

            //Exit item in the last hotbar slot
            if(Main.getBungeeCord() && Main.getExitItem()){
                FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
                ItemStack item = new ItemStack(config.getInt("BungeeCord.ExitItem.ItemID"));
                ItemMeta meta = item.getItemMeta();
                meta.setDisplayName(config.getString("BungeeCord.ExitItem.Name").replace("&", "§"));
                item.setItemMeta(meta);
                // Overwrites any item already in that slot. ExitItem recognises this item by the
                // same id and name read from Config.yml.
                p.getInventory().setItem(8, item);
            }
        }else{
            // Hidden and given the watch as the dead are.
            p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Now_spectating"));
            for(Player all : Bukkit.getOnlinePlayers()){
                // Hidden from every online player, so living players cannot see the late joiner.
                all.hidePlayer(p);
            }
            Main.giveTeleporter(p);
            // Needs at least one living player, because get(0) throws when Main.alive is empty.
            p.teleport(Main.alive.get(0).getLocation());
        }
    }
}
