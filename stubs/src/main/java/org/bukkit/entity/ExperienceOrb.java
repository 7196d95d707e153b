// Stand-in for the Bukkit API (not the real one): an experience orb.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Location location) {
        super(EntityType.EXPERIENCE_ORB, location);
    }
}
