/*
 * Registers a new arena name by appending it to the Arenas list in Arena.yml, then sends the
 * player to a world of the same name through the worldtp command. The file is read fresh for each
 * call and written back only when the name is not already listed; a duplicate gets the Already
 * message instead. The arena name therefore also serves as a world name, which WorldTP loads or
 * creates.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CreateArena implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.arena.create")){

            FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

            if(args.length == 0){

                player.sendMessage("§c/create <Arena>");

            } else {

                // The check is case-sensitive, so names that differ only in case are stored as
                // separate arenas.
                if(!config.getStringList("Arenas").contains(args[0])){

                    List<String> arena = config.getStringList("Arenas");
                    arena.add(args[0]);
                    config.set("Arenas", arena);

                    try {

                        config.save(new File("plugins/SurvivalGames", "Arena.yml"));

                        player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.Create.Create").replace("{ARENA}", args[0]));

                    } catch (IOException e) {

                        e.printStackTrace();

                    }

                    // This runs even when the save threw, and WorldTP still checks the player's
                    // own SG.world.tp permission.
                    player.performCommand("worldtp " + args[0]);


                } else {

                    player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.Create.Already").replace("{ARENA}", args[0]));

                }

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        return true;
    }
}
