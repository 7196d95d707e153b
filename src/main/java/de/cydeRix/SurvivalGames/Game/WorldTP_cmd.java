/*
 * Lets a permitted player jump to a world by name, loading it on demand. The name goes into a
 * WorldCreator, and the server's createWorld loads that world or generates it if none exists. The
 * player is then teleported to its spawn location.
 */
package de.cydeRix.SurvivalGames.Game;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldTP_cmd implements CommandExecutor
{
	public WorldTP_cmd(Main plugin)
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
		
		if(player.hasPermission("SG.world.tp"))
		{
			if(args.length == 0)
			{
				player.sendMessage("§c/worldtp <world>");
			}
			else
			{
				// The notice goes out before createWorld because loading or generating the world
				// happens inside that call.
				player.sendMessage(Main.getMessage("Prefix") + "§aLoading World...");
				WorldCreator creator = new WorldCreator(args[0]);
				World world = Bukkit.getServer().createWorld(creator);
				player.teleport(world.getSpawnLocation());
			}
		}
		else
		{
			player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NoPermissions"));
		}
		return true;
	}
}
