// Stand-in for the Bukkit API (not the real one): an item lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public Item(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, location);
        this.stack = stack;
    }

    public ItemStack getItemStack() { return stack; }
    public int getPickupDelay() { return pickupDelay; }
    public void setPickupDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public String toString() {
        return super.toString() + " of " + stack;
    }
}
