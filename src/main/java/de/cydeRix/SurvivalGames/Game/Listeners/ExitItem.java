/*
 * Sends a player to the hub when, in BungeeCord mode, they right-click while holding the
 * configured exit item. Config.yml is read from disk on each such click. The held item must match
 * both the configured id and the configured name after & is turned into the § colour code.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ExitItem implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        ItemStack item = e.getPlayer().getItemInHand();
        // The exit item is known by its type and name, as Join hands it out.
        if(Main.getBungeeCord() && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)){
            FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
            if(item.getTypeId() == config.getInt("BungeeCord.ExitItem.ItemID") && item.hasItemMeta() && config.getString("BungeeCord.ExitItem.Name").replace("&", "§").equals(item.getItemMeta().getDisplayName())){
                // Cancelled so the click does not also use the held item.
                e.setCancelled(true);
                Main.exitToHub(e.getPlayer());
            }
        }
    }
}
