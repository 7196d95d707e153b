// Stand-in for the Bukkit API (not the real one): something that lives in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private Location location;
    private Entity passenger;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }

    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }

    public void remove() {
        getWorld().entities.remove(this);
    }

    /** Moves the entity, into another world too. */
    public boolean teleport(Location to) {
        if (to.getWorld() == null) {
            throw new IllegalArgumentException("location.world");
        }
        getWorld().entities.remove(this);
        location = to.clone();
        getWorld().entities.add(this);
        return true;
    }

    public boolean teleport(Entity target) {
        return teleport(target.getLocation());
    }

    /** The other entities of this world inside a box reaching x, y and z each way. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.location;
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    @Override
    public String toString() {
        return type + " at " + location + (passenger == null ? "" : " carrying " + passenger);
    }
}
