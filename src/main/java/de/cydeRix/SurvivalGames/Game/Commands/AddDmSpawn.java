/*
 * Records a deathmatch spawn for a player who holds SG.arena.set.dmspawn. Arena.yml is loaded
 * fresh from disk, the new entry is appended, the whole list is written back, and the player is
 * told the spawn's number. The count of stored spawns is capped by the server's maximum player
 * slots.
 */
package de.cydeRix.SurvivalGames.Game.Commands;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Appends the caller's current location as the next deathmatch spawn, the top-level "DeathMatch"
 * list of Arena.yml, which every arena shares.
 */
public class AddDmSpawn implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        // The console or a command block has no location to store, so it is refused before the
        // permission check.
        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.arena.set.dmspawn")){

            FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

            // Numbered from one, like the arena spawns, and refused past the server's max players.
            int number = config.getStringList("DeathMatch").size() + 1;

            // Example: with 12 max players and 12 stored spawns, number is 13, so the player gets
            // NotEnoughtSlots and nothing is saved.
            if(number > Bukkit.getMaxPlayers()){

                player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NotEnoughtSlots"));

            } else {

                // This list is the one that is extended and then set back under DeathMatch.
                List<String> spawnPositions = config.getStringList("DeathMatch");

                // Stored as "world;x;y;z;yaw;pitch", the form the deathmatch teleport splits.
                spawnPositions.add(player.getLocation().getWorld().getName() + ";" + player.getLocation().getX() + ";" + player.getLocation().getY() + ";" + player.getLocation().getZ() + ";" + player.getLocation().getYaw() + ";" + player.getLocation().getPitch());

                config.set("DeathMatch", spawnPositions);

                try {

                    // Writes the whole in-memory copy loaded at the start of this call, so changes
                    // made to Arena.yml on disk in between are overwritten.
                    config.save(new File("plugins/SurvivalGames", "Arena.yml"));

                    player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.Set.DM_Spawn").replace("{NUMBER}", number + ""));

                } catch (IOException e) {

                    // On a failed save the player gets no message and the new spawn is not on
                    // disk.
                    e.printStackTrace();

                }

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        // Returned on every path, refusals included, so Bukkit never prints the usage text.
        return true;
    }
}
