/*
 * Saves the player's full location (world name, coordinates, yaw and pitch) as separate keys under
 * Lobby in Arena.yml, replacing any earlier lobby. Arguments are ignored.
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

public class SetLobby implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.arena.set.lobby")){

            // Loading first and saving the whole configuration back keeps the Arenas, spawn lists
            // and Hologram entries written by other commands.
            FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

            config.set("Lobby.World", player.getLocation().getWorld().getName());
            config.set("Lobby.X", player.getLocation().getX());
            config.set("Lobby.Y", player.getLocation().getY());
            config.set("Lobby.Z", player.getLocation().getZ());
            // Yaw and pitch come from the location as floats, while x, y and z are doubles.
            config.set("Lobby.Yaw", player.getLocation().getYaw());
            config.set("Lobby.Pitch", player.getLocation().getPitch());

            try {

                config.save(new File("plugins/SurvivalGames", "Arena.yml"));

                player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("Arena.Set.Lobby"));

            } catch (IOException e) {

                // A failed save leaves the file unchanged and sends the player no confirmation.
                e.printStackTrace();

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        return true;
    }
}
