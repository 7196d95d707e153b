// Stand-in for the Bukkit API (not the real one): slots of items under a title.
package org.bukkit.inventory;

import java.util.StringJoiner;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getName() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Puts each item in the first empty slot; what finds no room is lost. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    items[i] = item;
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        StringJoiner slots = new StringJoiner(", ", title + ": ", "");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                slots.add(i + "=" + items[i]);
            }
        }
        return slots.toString();
    }
}
