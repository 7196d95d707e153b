// Stand-in for the Bukkit API (not the real one): an armour stand, as holograms use it.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    private String customName;
    private boolean nameVisible, gravity = true, visible = true;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean flag) { nameVisible = flag; }
    public void setGravity(boolean flag) { gravity = flag; }
    public void setVisible(boolean flag) { visible = flag; }

    @Override
    public String toString() {
        return super.toString() + (nameVisible ? " named '" + customName + "'" : "") + (visible ? "" : ", invisible")
                + (gravity ? "" : ", floating");
    }
}
