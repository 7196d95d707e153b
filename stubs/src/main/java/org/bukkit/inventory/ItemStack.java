// Stand-in for the Bukkit API (not the real one): an amount of one item type, by its id.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final int type;
    private final short durability;
    private int amount;
    private ItemMeta meta;

    public ItemStack(int type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(int type) { this(type, 1, (short) 0); }
    public ItemStack(Material type) { this(type.getId(), 1, (short) 0); }
    public ItemStack(Material type, int amount, short durability) { this(type.getId(), amount, durability); }

    public Material getType() { return Material.getMaterial(type); }
    public int getTypeId() { return type; }
    public short getDurability() { return durability; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /**
     * Hands back the stored meta itself, not a copy as Bukkit does, so edits show even without
     * setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta != null ? meta : type == Material.SKULL_ITEM.getId() ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
