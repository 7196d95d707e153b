/*
 * Shows kill, death, point, win and played-game statistics as a series of chat lines built from
 * the Stats list in Messages.yml. With no argument the sender's own stats are shown. With a name,
 * a player holding SG.stats.see.other sees the stats of an online player found by
 * Bukkit.getPlayer. Each template line has & turned into the § colour marker and its placeholders
 * filled with values fetched from Stats by UUID. Both branches build the lines the same way and
 * differ only in whose UUID and name fill the placeholders.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;
import de.cydeRix.SurvivalGames.Game.Main.Stats;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsCMD implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        // This is sent before any check, so even a sender without permission, or one naming an
        // offline player, sees Loading first.
        player.sendMessage(Main.getMessage("Prefix") + "§aLoading...");

        if(args.length == 0){

            // Messages.yml is read from disk on every call, so edits to the Stats template show up
            // without a reload.
            FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));

            // One chat message is sent per entry in the Stats list, and config.getList is
            // evaluated again on every pass.
            for(int i = 0; i < config.getList("Stats").size(); i++){

                String line = config.getList("Stats").get(i) + "";

                // All five Stats values are fetched again for every template line, so a 4-line
                // template makes 20 Stats calls.
                String kills = Stats.getKills(player.getUniqueId()) + "";

                String deaths = Stats.getDeaths(player.getUniqueId()) + "";

                String points = Stats.getPoints(player.getUniqueId()) + "";

                String wins = Stats.getWins(player.getUniqueId()) + "";

                String games = Stats.getPlayedGames(player.getUniqueId()) + "";

                // & is converted before the placeholders are filled, so colour codes in the
                // template work but the inserted values stay unconverted; spaces are stripped from
                // the prefix before it is inserted.
                player.sendMessage(line.replace("&", "§").replace("{PREFIX}", Main.getMessage("Prefix").replace(" ", "")).replace("{KILLS}", kills).replace("{DEATHS}", deaths).replace("{POINTS}", points).replace("{WINS}", wins).replace("{PLAYER}", player.getName()).replace("{GAMES}", games));

            }

        } else {

            if(player.hasPermission("SG.stats.see.other")){

                FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));

                // getPlayer looks only at online players, so a name with no online match falls
                // through to the not-online reply.
                Player target = Bukkit.getPlayer(args[0]);

                if(target != null){

                    for(int i = 0; i < config.getList("Stats").size(); i++){

                        String line = config.getList("Stats").get(i) + "";

                        String kills = Stats.getKills(target.getUniqueId()) + "";

                        String deaths = Stats.getDeaths(target.getUniqueId()) + "";

                        String points = Stats.getPoints(target.getUniqueId()) + "";

                        String wins = Stats.getWins(target.getUniqueId()) + "";

                        String games = Stats.getPlayedGames(target.getUniqueId()) + "";

                        player.sendMessage(line.replace("&", "§").replace("{PREFIX}", Main.getMessage("Prefix").replace(" ", "")).replace("{KILLS}", kills).replace("{DEATHS}", deaths).replace("{POINTS}", points).replace("{WINS}", wins).replace("{PLAYER}", target.getName()).replace("{GAMES}", games));

                    }

                } else {

                    player.sendMessage(Main.getMessage("Prefix")+"§cPlayer is not online.");

                }


            } else {

                player.sendMessage(Main.getMessage("Prefix")+ Main.getMessage("NoPermissions"));

            }

        }

        return true;
    }
}
