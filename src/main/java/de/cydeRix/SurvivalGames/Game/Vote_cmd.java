/*
 * Records a player's map vote before a round starts. A vote counts only when the argument is a
 * known arena name and the game state is WAITING. The numbers 1 to 3 are looked up in Main.aliases
 * and re-run as a vote for that arena. A name in Main.voted blocks any further vote from that
 * player.
 */
package de.cydeRix.SurvivalGames.Game;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vote_cmd implements CommandExecutor
{
	public Vote_cmd(Main plugin)
	{
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage("§cOnly players can use this command.");
			return true;
		}
		Player player = (Player)sender;

		if(args.length == 0)
		{
			player.sendMessage("§c/vote <ID>");
		}
		else
		{
			if(Main.voted.contains(player.getName()))
			{
				player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Vote.Already"));
			}
			else
			{
				if(Main.arenas.contains(args[0]) && Main.game.get("GameState") == "WAITING")
				{
					player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Vote.Vote").replace("{ARENA}", args[0].replace("_", " ")));
					// The arena's tally is read and incremented, so Main.votes must already hold
					// an entry for every arena name.
					int votes = Main.votes.get(args[0]) + 1;
					Main.votes.put(args[0], votes);
					Main.voted.add(player.getName());
				}
				else
				{
					if(args[0].equalsIgnoreCase("1"))
					{
						// Re-dispatching turns /vote 1 into /vote followed by the aliased arena,
						// which then passes the arena check above; if that second check fails, no
						// message is sent.
						player.performCommand("vote " + Main.aliases.get("1"));
						return true;
					}
					else if(args[0].equalsIgnoreCase("2"))
					{
						player.performCommand("vote " + Main.aliases.get("2"));
						return true;
					}
					else if(args[0].equalsIgnoreCase("3"))
					{
						player.performCommand("vote " + Main.aliases.get("3"));
						return true;
					}
				}
			}
		}
		return true;
	}
}
