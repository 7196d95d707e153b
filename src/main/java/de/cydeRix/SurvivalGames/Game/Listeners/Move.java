package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Move implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // During the warm-up a player on a spawn may look around but stays on that spot.
        if(Main.game.get("GameState") == "PREGAME" && Main.spawnpos.containsKey(e.getPlayer())){
            Location spot = Main.spawnpos.get(e.getPlayer()).clone();
            spot.setYaw(e.getTo().getYaw());
            spot.setPitch(e.getTo().getPitch());
            e.setTo(spot);
        }
    }
}
