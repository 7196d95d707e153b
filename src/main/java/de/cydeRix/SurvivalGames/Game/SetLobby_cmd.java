/*
 * Lets a permitted player store their current position and facing as the lobby spot in
 * plugins/SurvivalGames/Arena.yml. Arguments are ignored; the file is reloaded before each write
 * so the hologram and other keys stay.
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

public class SetLobby_cmd implements CommandExecutor {
    public SetLobby_cmd(Main main) {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
        // Console senders are turned away, as the spot comes from the sender's location.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player p = (Player)sender;
        if (p.hasPermission("SG.arena.set.lobby")) {
            FileConfiguration config_arena = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
            config_arena.set("Lobby.World", p.getLocation().getWorld().getName());
            config_arena.set("Lobby.X", p.getLocation().getX());
            config_arena.set("Lobby.Y", p.getLocation().getY());
            config_arena.set("Lobby.Z", p.getLocation().getZ());
            // Unlike the hologram spot, yaw and pitch are saved too, so the whole facing is on
            // record.
            config_arena.set("Lobby.Yaw", p.getLocation().getYaw());
            config_arena.set("Lobby.Pitch", p.getLocation().getPitch());
            try {
                config_arena.save(new File("plugins/SurvivalGames", "Arena.yml"));
                p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Arena.Set.Lobby"));
            }
            catch (IOException e) {
                // On a write error only the trace is printed and no success message is sent.
                e.printStackTrace();
            }
        } else {
            p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("NoPermissions"));
        }
        return true;
    }
}
