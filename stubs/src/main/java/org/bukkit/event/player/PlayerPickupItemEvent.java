// Stand-in for the Bukkit API (not the real one): a player picks up an item lying near.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
    public PlayerPickupItemEvent(Player player) {
        super(player);
    }
}
