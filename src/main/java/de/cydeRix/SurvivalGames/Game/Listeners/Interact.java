/*
 * Handles right clicks for two things. A chest block opens a generated loot inventory instead of
 * its own contents. The teleporter watch opens, for a non-living player, a menu with one head per
 * living player. Each chest location's loot is built once by fillChest and then kept in the chests
 * map for the life of this listener. Every player who opens that chest sees the same Inventory, so
 * items taken from it stay gone.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Opens the loot of chest blocks and the spectators' teleporter.
 */
public class Interact implements Listener {

    /**
     * The loot of each chest block, made on its first open and the same on every later one.
     */
    private HashMap<Location, Inventory> chests = new HashMap<Location, Inventory>();

    @EventHandler
    public void onInteract(PlayerInteractEvent e){
        Player p = e.getPlayer();
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CHEST){
            // Cancelling stops the chest block's own inventory from opening, so only the generated
            // one shows.
            e.setCancelled(true);
            Location loc = e.getClickedBlock().getLocation();
            if(!chests.containsKey(loc)){
                chests.put(loc, fillChest());
            }
            p.openInventory(chests.get(loc));
        }
        //The watch that respawn hands out
        ItemStack item = p.getItemInHand();
        if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && item.getType() == Material.WATCH
                && item.hasItemMeta() && Main.getMessage("PlayerTeleporter").equals(item.getItemMeta().getDisplayName())){
            if(Main.alive.contains(p)){
                p.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Cant_Open_PlayerSpec"));
            }else{
                // Uses whole rows of nine, with one spare row when the count is an exact multiple.
                // For example, 5 alive gives 9 slots, and 9 alive gives 9 / 9 + 1 = 2 rows, or 18
                // slots.
                Inventory inv = Bukkit.createInventory(null, (Main.alive.size() / 9 + 1) * 9, Main.getMessage("PlayerTeleporter"));
                for(Player alive : Main.alive){
                    ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                    SkullMeta meta = (SkullMeta) head.getItemMeta();
                    meta.setOwner(alive.getName());
                    meta.setDisplayName(alive.getName());
                    head.setItemMeta(meta);
                    inv.addItem(head);
                }
                p.openInventory(inv);
            }
        }
    }

    /**
     * Draws 3 to 6 entries of Chests.yml into random slots. Each entry is "id:data, amount, tier",
     * and an entry of tier t is drawn with weight t, so tier 5 is the common one.
     */
    private Inventory fillChest(){
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Chests.yml"));
        Inventory inv = Bukkit.createInventory(null, 27, Main.getMessage("ChestName"));
        List<String> draw = new ArrayList<String>();
        for(String entry : config.getStringList("Items")){
            // Each entry goes into the draw list once per tier point, so a tier 5 entry is five
            // times as likely per draw as a tier 1 entry. A tier of 0 or less leaves the entry out
            // entirely.
            for(int i = 0; i < Integer.parseInt(entry.split(", ")[2]); i++){
                draw.add(entry);
            }
        }
        Random r = new Random();
        int count = 3 + r.nextInt(4);
        for(int i = 0; i < count; i++){
            // Draws are independent, so one entry can fill several slots. An empty draw list makes
            // nextInt(0) throw.
            String[] entry = draw.get(r.nextInt(draw.size())).split(", ");
            String[] id = entry[0].split(":");
            int slot = r.nextInt(inv.getSize());
            // Re-rolls until it finds an empty slot. With at most 6 items in 27 slots, a free slot
            // is always there.
            while(inv.getItem(slot) != null){
                slot = r.nextInt(inv.getSize());
            }
            // Example: the entry "5:2, 3, 4" gives a stack of 3 of item id 5 with data 2. The tier
            // field plays no part here.
            inv.setItem(slot, new ItemStack(Integer.parseInt(id[0]), Integer.parseInt(entry[1]), (short) Integer.parseInt(id[1])));
        }
        return inv;
    }
}
