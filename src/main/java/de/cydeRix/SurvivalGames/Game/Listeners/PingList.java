/*
 * Shows the value stored under "GameInfo" in Main.game as the server-list message of the day on
 * every ping.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class PingList implements Listener {
    @EventHandler
    public void onPing(ServerListPingEvent e) {
        e.setMotd(Main.game.get("GameInfo"));
    }
}
