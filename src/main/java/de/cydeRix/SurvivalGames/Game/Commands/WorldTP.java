/*
 * Teleports a player holding SG.world.tp to the spawn location of the world named by the first
 * argument. Bukkit's createWorld loads that world, or generates it if none of that name exists.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldTP implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.world.tp")){

            if(args.length == 0){

                player.sendMessage("§c/worldtp <world>");

            } else {

                // The Loading message is sent before createWorld, which runs synchronously and can
                // take a while for a world that is not yet loaded.
                player.sendMessage(Main.getMessage("Prefix") + "§aLoading World...");

                // If a world with this name is already loaded, createWorld returns it, so repeated
                // calls reuse the same world.
                World world = Bukkit.getServer().createWorld(new WorldCreator(args[0]));

                player.teleport(world.getSpawnLocation());

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        return true;
    }
}
