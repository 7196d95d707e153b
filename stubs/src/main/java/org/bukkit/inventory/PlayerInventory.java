// Stand-in for the Bukkit API (not the real one): a player's 36 slots; 0 to 8 are the hotbar.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public int getHeldItemSlot() { return heldSlot; }
    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    /** Air when the hand is empty, never null. */
    public ItemStack getItemInHand() {
        return getItem(heldSlot) == null ? new ItemStack(0) : getItem(heldSlot);
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldSlot, item);
    }
}
