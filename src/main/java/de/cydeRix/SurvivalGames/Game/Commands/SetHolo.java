/*
 * With no arguments, stores the player's current world and x, y and z coordinates under Hologram
 * in Arena.yml; any argument only prints the usage line. No yaw or pitch is stored.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetHolo implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.arena.set.holo")){

            // Extra arguments are rejected rather than ignored, so /setholo must be typed on its
            // own.
            if(args.length == 0){

                // Reloading from disk before writing keeps the Arenas, Lobby and spawn entries
                // that other commands saved in the same file.
                FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

                // Each call overwrites the single Hologram entry, so only one position is ever
                // kept.
                config.set("Hologram.World", player.getLocation().getWorld().getName());
                config.set("Hologram.X", player.getLocation().getX());
                config.set("Hologram.Y", player.getLocation().getY());
                config.set("Hologram.Z", player.getLocation().getZ());

                try {

                    // On an IOException the trace is printed and no HoloSet message is sent.
                    config.save(new File("plugins/SurvivalGames", "Arena.yml"));

                    player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("HoloSet"));

                } catch (IOException e) {

                    e.printStackTrace();

                }

            } else {

                player.sendMessage("§c/setholo");

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        return true;
    }
}
