// Stand-in for the Bukkit API (not the real one): a player clicks a slot of the open inventory, which takes its item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player player;
    private final Inventory inventory;
    private final int slot;

    public InventoryClickEvent(Player player, Inventory inventory, int slot) {
        this.player = player;
        this.inventory = inventory;
        this.slot = slot;
    }

    public Player getWhoClicked() { return player; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getCurrentItem() { return inventory.getItem(slot); }
}
