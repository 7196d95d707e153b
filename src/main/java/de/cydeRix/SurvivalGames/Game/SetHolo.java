/*
 * Lets a permitted player store their current position as the hologram spot in
 * plugins/SurvivalGames/Arena.yml. The file is reloaded from disk on every call, so other keys
 * already in it survive the save.
 */
package de.cydeRix.SurvivalGames.Game;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetHolo implements CommandExecutor {
    public SetHolo(Main main) {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
        // The command needs a location, which only a player has.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player p = (Player)sender;
        if (p.hasPermission("SG.arena.set.holo")) {
            if (args.length == 0) {
                FileConfiguration config_arena = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
                // Only world name and coordinates are stored; facing (yaw, pitch) is not.
                config_arena.set("Hologram.World", p.getLocation().getWorld().getName());
                config_arena.set("Hologram.X", p.getLocation().getX());
                config_arena.set("Hologram.Y", p.getLocation().getY());
                config_arena.set("Hologram.Z", p.getLocation().getZ());
                try {
                    config_arena.save(new File("plugins/SurvivalGames", "Arena.yml"));
                    p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("HoloSet"));
                }
                catch (IOException e) {
                    // A failed save only prints the trace; the player gets no confirmation.
                    e.printStackTrace();
                }
            } else {
                // Any argument at all gets just this usage line and nothing is saved.
                p.sendMessage("§c/setholo");
            }
        } else {
            p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NoPermissions"));
        }
        return true;
    }
}
