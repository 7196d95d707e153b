/*
 * Records one arena vote per player name in shared static state on Main: the voted collection of
 * names, the votes count map keyed by arena, the arenas list and the game map. A vote counts only
 * once the 2joined flag is yes and GameState is WAITING. A numeric ID of 1, 2 or 3 is translated
 * through Main.aliases into an arena name, and the command is re-run with that name.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vote implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(args.length == 0){

            player.sendMessage("§c/vote <ID>");

        } else {

            // The name check comes first, so a player who has already voted is told so even before
            // voting opens.
            if(!Main.voted.contains(player.getName())){

                // Until "2joined" is "yes", that is before the voting has started, a vote ends
                // with no reply.
                if(Main.game.get("2joined") != "yes"){

                    return true;

                }

                // Both the arena name and the state must match; otherwise the argument is treated
                // as a numeric alias.
                if(Main.arenas.contains(args[0]) && Main.game.get("GameState") == "WAITING"){

                    player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Vote.Vote").replace("{ARENA}", args[0].replace("_", " ")));
                    // The count is read, incremented and written back, which needs Main.votes to
                    // already hold an entry for the voted arena name.
                    int votes = Main.votes.get(args[0]);
                    votes++;
                    Main.votes.put(args[0], votes);
                    Main.voted.add(player.getName());

                } else {

                    // Re-dispatching as "vote <arena>" runs this method again. If the mapped name
                    // fails the arena or state check and is not itself 1, 2 or 3, that second pass
                    // ends with no reply, as does any other unmatched argument here.
                    if(args[0].equalsIgnoreCase("1")){

                        player.performCommand("vote " + Main.aliases.get("1"));

                    } else if(args[0].equalsIgnoreCase("2")){

                        player.performCommand("vote " + Main.aliases.get("2"));

                    } else if(args[0].equalsIgnoreCase("3")){

                        player.performCommand("vote " + Main.aliases.get("3"));

                    }

                }

            } else {

                player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Vote.Already"));

            }

        }

        return true;
    }
}
