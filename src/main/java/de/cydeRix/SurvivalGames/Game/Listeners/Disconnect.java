/*
 * Announces a quit with the player's display name only during WAITING. In every other game state
 * this listener does not announce the quit.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Tells the lobby who left. Main.getOutbyLeave handles players in a game.
 */
public class Disconnect implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        if(Main.game.get("GameState") == "WAITING"){
            Bukkit.broadcastMessage(Main.getMessage("Prefix") + Main.getMessage("Player_left_the_Server").replace("{PLAYER}", e.getPlayer().getDisplayName()));
        }
    }
}
