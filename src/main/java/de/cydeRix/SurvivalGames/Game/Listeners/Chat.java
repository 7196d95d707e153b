/*
 * Once the game has left WAITING, a spectator's chat does not reach living players. A living
 * player's messages go to every recipient.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e){
        // A spectator's message reaches the other spectators only.
        if(!Main.alive.contains(e.getPlayer()) && Main.game.get("GameState") != "WAITING"){
            // Edits the event's recipient set, which is what decides who receives the message.
            for(Player alive : Main.alive){
                e.getRecipients().remove(alive);
            }
        }
    }
}
