// Stand-in for the Bukkit API (not the real one): a hostile mob (a zombie here).
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends Entity {
    public Monster(Location location) {
        super(EntityType.ZOMBIE, location);
    }
}
