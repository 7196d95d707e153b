/*
 * Protects players from every damage source outside a running game and keeps spectators unharmed.
 * Non-player entities such as mobs fail the instanceof check and take damage normally.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class Damage implements Listener {

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        // Only the living in a running game can be hurt.
        if(e.getEntity() instanceof Player){
            if(Main.game.get("GameState") != "INGAME" || !Main.alive.contains(e.getEntity())){
                e.setCancelled(true);
            }
        }
    }
}
