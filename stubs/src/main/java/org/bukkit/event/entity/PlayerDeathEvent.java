// Stand-in for the Bukkit API (not the real one): a player has died.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityEvent {
    private String deathMessage;

    public PlayerDeathEvent(Player player, String deathMessage) {
        super(player);
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() { return (Player) entity; }
    public String getDeathMessage() { return deathMessage; }
    public void setDeathMessage(String message) { deathMessage = message; }
}
