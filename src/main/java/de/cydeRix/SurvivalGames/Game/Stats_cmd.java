/*
 * Handles the stats command by filling configurable message lines with a player's numbers. With no
 * argument it shows the sender's own stats; with a name it shows an online player's stats, gated
 * by the SG.stats.see.other permission. Each call reloads Messages.yml from disk and walks its
 * Stats list, replacing placeholders with values from the Stats class and the Prefix message for
 * every line.
 */
package de.cydeRix.SurvivalGames.Game;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Stats_cmd implements CommandExecutor
{
	public Stats_cmd(Main plugin)
	{
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage("§cOnly players can use this command.");
			return true;
		}
		Player player = (Player)sender;
		
		// The loading notice is sent before the argument check, so it also appears ahead of the
		// permission and not-online replies.
		player.sendMessage(Main.getMessage("Prefix") + "§aLoading...");
		if(args.length == 0)
		{
			File f = new File("plugins/SurvivalGames", "Messages.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
			
			// Each list entry becomes one chat line, and the stats are read again for every line;
			// an empty Stats list sends nothing after the loading notice.
			for(int i = 0; i < cfg.getList("Stats").size(); i++)
			{
				String message = cfg.getList("Stats").get(i) + "";
				String kills = Stats.getKills(player.getUniqueId()) + "";
				String deaths = Stats.getDeaths(player.getUniqueId()) + "";
				String points = Stats.getPoints(player.getUniqueId()) + "";
				String wins = Stats.getWins(player.getUniqueId()) + "";
				String games = Stats.getPlayedGames(player.getUniqueId()) + "";
				
				// The ampersand swap runs first, so colour codes become section signs before
				// placeholders are filled; the prefix loses its spaces, so "[SG] " is inserted as
				// "[SG]".
				player.sendMessage(message
						.replace("&", "§")
						.replace("{PREFIX}", Main.getMessage("Prefix").replace(" ", ""))
						.replace("{KILLS}", kills)
						.replace("{DEATHS}", deaths)
						.replace("{POINTS}", points)
						.replace("{WINS}", wins)
						.replace("{PLAYER}", player.getName())
						.replace("{GAMES}", games));
			}
			return true;
		}
		else
		{
			if(player.hasPermission("SG.stats.see.other"))
			{
				File f = new File("plugins/SurvivalGames", "Messages.yml");
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
				// A name lookup only finds players currently online, so anyone offline gets the
				// not-online reply.
				Player target = Bukkit.getPlayer(args[0]);
				
				if(target != null)
				{
					for(int i = 0; i < cfg.getList("Stats").size(); i++)
					{
						String message = cfg.getList("Stats").get(i) + "";
						String kills = Stats.getKills(target.getUniqueId()) + "";
						String deaths = Stats.getDeaths(target.getUniqueId()) + "";
						String points = Stats.getPoints(target.getUniqueId()) + "";
						String wins = Stats.getWins(target.getUniqueId()) + "";
						String games = Stats.getPlayedGames(target.getUniqueId()) + "";
						
						player.sendMessage(message
								.replace("&", "§")
								.replace("{PREFIX}", Main.getMessage("Prefix").replace(" ", ""))
								.replace("{KILLS}", kills)
								.replace("{DEATHS}", deaths)
								.replace("{POINTS}", points)
								.replace("{WINS}", wins)
								.replace("{PLAYER}", target.getName())
								.replace("{GAMES}", games));
					}
					return true;
				}
				else
				{
					player.sendMessage(Main.getMessage("Prefix") + "§cPlayer is not online.");
				}
			}
			else
			{
				player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NoPermissions"));
			}
		}
		return true;
	}
}
