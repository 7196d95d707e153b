/*
 * Handles a player command that appends the player's current position as a numbered spawn point of
 * an arena already listed in Arena.yml. It checks sender type, permission and argument, loads the
 * YAML file fresh on each call, and verifies the arena name. It caps the spawn count at the
 * server's maximum player count, then writes the extended list back and reports the new spawn
 * number. Every path returns true, so Bukkit never prints the usage text from plugin.yml.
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

public class AddSpawn implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        // Console and command-block senders are turned away here because the spawn is taken from
        // the sender's own location.
        if(!(sender instanceof Player)){
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        Player player = (Player) sender;

        if(player.hasPermission("SG.arena.set.spawn")){

            if(args.length == 0){

                player.sendMessage("§c/addspawn <Arena>");

            } else {

                FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

                // Only names in the top-level Arenas list, which CreateArena fills, are accepted,
                // and the match is case-sensitive.
                if(config.getStringList("Arenas").contains(args[0])){

                    // The new spawn's number is the stored count plus one. With 3 spawns stored
                    // and 4 max players, number is 4 and is accepted; a fifth spawn would give 5 >
                    // 4 and be refused.
                    int number = config.getStringList("Arena." + args[0] + ".SpawnPos").size() + 1;

                    if(number > Bukkit.getMaxPlayers()){

                        player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NotEnoughtSlots"));

                    } else {

                        List<String> spawnPositions = config.getStringList("Arena." + args[0] + ".SpawnPos");

                        String world = player.getLocation().getWorld().getName();
                        double x = player.getLocation().getX();
                        double y = player.getLocation().getY();
                        double z = player.getLocation().getZ();
                        double yaw = player.getLocation().getYaw();
                        double pitch = player.getLocation().getPitch();

                        // Each spawn is stored as one semicolon-separated string in the order
                        // world, x, y, z, yaw, pitch, so any reader must split on ';' and parse
                        // the fields in that order.
                        spawnPositions.add(world + ";" + x + ";" + y + ";" + z + ";" + yaw + ";" + pitch);

                        config.set("Arena." + args[0] + ".SpawnPos", spawnPositions);

                        try {

                            // If saving throws, the stack trace is printed and the player gets no
                            // confirmation message.
                            config.save(new File("plugins/SurvivalGames", "Arena.yml"));

                            player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.Set.MapSpawn").replace("{NUMBER}", number + ""));

                        } catch (IOException e) {

                            e.printStackTrace();

                        }

                    }

                } else {

                    player.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.NotExists").replace("{ARENA}", args[0]));

                }

            }

        } else {

            player.sendMessage(Main.getMessage("Prefix")+Main.getMessage("NoPermissions"));

        }

        return true;
    }
}
