/*
 * Cancels hits dealt by a player while pvp is off, and hits by spectators once the game has left
 * WAITING. Damage whose damager is not a player, such as a mob or a projectile, is not checked
 * here.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayerHit implements Listener {

    @EventHandler
    public void onHit(EntityDamageByEntityEvent e){
        if(e.getDamager() instanceof Player){
            Player p = (Player) e.getDamager();
            // No hit lands until Graceperiod turns pvp on, and a spectator's never does.
            if(!Main.pvp || (!Main.alive.contains(p) && Main.game.get("GameState") != "WAITING")){
                e.setCancelled(true);
            }
        }
    }
}
