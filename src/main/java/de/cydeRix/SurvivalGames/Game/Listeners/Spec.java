/*
 * Makes the teleporter menu read-only and turns a click on a head into a teleport. The head's
 * display name, which Interact sets to the player's name, is looked up among online players. The
 * clicker is moved to that player only if they are still in Main.alive.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class Spec implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e){
        // Nothing can be taken from the teleporter; a head sends the clicker to its player.
        if(e.getInventory().getName().equals(Main.getMessage("PlayerTeleporter"))){
            e.setCancelled(true);
            ItemStack item = e.getCurrentItem();
            if(item != null && item.getType() == Material.SKULL_ITEM){
                Player target = Bukkit.getPlayer(item.getItemMeta().getDisplayName());
                if(target != null && Main.alive.contains(target)){
                    e.getWhoClicked().teleport(target);
                }
            }
        }
    }
}
