// Stand-in for the Bukkit API (not the real one): a view of one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public int getTypeId() {
        return world.blockData(x, y, z)[0];
    }

    public byte getData() {
        return (byte) world.blockData(x, y, z)[1];
    }

    /**
     * Ids this stub's Material lacks, such as 2 for grass, give null here, where Bukkit names
     * every block id.
     */
    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    public boolean setTypeId(int id) {
        world.setBlockData(x, y, z, id, getData());
        return true;
    }

    public void setData(byte data) {
        world.setBlockData(x, y, z, getTypeId(), data);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z + " = " + getTypeId() + ":" + getData();
    }
}
