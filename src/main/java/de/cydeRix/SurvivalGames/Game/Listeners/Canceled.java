/*
 * Cancels hunger loss, item drops and item pickups for anyone who is not a living player while the
 * state is INGAME, so lobby players and spectators keep their food level and inventory. All three
 * handlers share the one check in isPlaying.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Hunger, dropping and picking up items happen only to the living in a running game.
 */
public class Canceled implements Listener {

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e){
        if(!isPlaying((Player) e.getEntity())){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e){
        if(!isPlaying(e.getPlayer())){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e){
        if(!isPlaying(e.getPlayer())){
            e.setCancelled(true);
        }
    }

    private boolean isPlaying(Player p){
        // Both conditions must hold, so in any state other than INGAME everyone is blocked, living
        // or not.
        return Main.game.get("GameState") == "INGAME" && Main.alive.contains(p);
    }
}
