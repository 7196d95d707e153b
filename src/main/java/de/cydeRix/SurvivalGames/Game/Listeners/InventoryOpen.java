/*
 * Stops spectators, once the game has left WAITING, from opening any inventory whose title equals
 * ChestName, and tells them why. The title is the only test, so any inventory with that name is
 * blocked.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class InventoryOpen implements Listener {

    @EventHandler
    public void onOpen(InventoryOpenEvent e){
        Player p = (Player) e.getPlayer();
        // Spectators cannot open the loot chests.
        if(e.getInventory().getName().equals(Main.getMessage("ChestName")) && !Main.alive.contains(p) && Main.game.get("GameState") != "WAITING"){
            e.setCancelled(true);
            p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Cant_Open_Chests"));
        }
    }
}
