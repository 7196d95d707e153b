// Stand-in for the Bukkit API (not the real one): a player is leaving.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    private String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
        this.quitMessage = quitMessage;
    }

    public String getQuitMessage() { return quitMessage; }
    public void setQuitMessage(String message) { quitMessage = message; }
}
