// Stand-in for the Bukkit API (not the real one): a player right-clicks a block or the air with what is in hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, Block clicked) {
        super(player);
        this.action = action;
        this.clicked = clicked;
    }

    public Action getAction() { return action; }
    public Block getClickedBlock() { return clicked; }
}
