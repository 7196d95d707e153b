// Stand-in for the Bukkit API (not the real one): a flat world (grass below y 64) that keeps each
// changed block's type id and data, its entities and its chests' own inventories.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, int[]> blocks = new HashMap<>();
    private final Map<String, Inventory> chests = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The type id and data of a block: {id, data}. */
    public int[] blockData(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, new int[] {y < 64 ? 2 : 0, 0});
    }

    public void setBlockData(int x, int y, int z, int id, int data) {
        blocks.put(x + "," + y + "," + z, new int[] {id, data});
    }

    /** The chest's own inventory, what the block opens when nothing else does. */
    public Inventory chestInventory(Block block) {
        return chests.computeIfAbsent(block.getX() + "," + block.getY() + "," + block.getZ(), k -> new Inventory(27, "Chest"));
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case ARMOR_STAND -> new ArmorStand(location);
            case PRIMED_TNT -> new TNTPrimed(location);
            case EXPERIENCE_ORB -> new ExperienceOrb(location);
            case ZOMBIE -> new Monster(location);
            default -> new Entity(type, location);
        };
        entities.add(entity);
        return entity;
    }

    public Entity spawnCreature(Location location, EntityType type) {
        return spawnEntity(location, type);
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location, item);
        entities.add(drop);
        return drop;
    }
}
