// Stand-in for the Bukkit API (not the real one): an item's name.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }

    @Override
    public String toString() {
        return "'" + displayName + "'";
    }
}
