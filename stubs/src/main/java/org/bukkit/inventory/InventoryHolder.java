// Stand-in for the Bukkit API (not the real one): who owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
