/*
 * Spawns a floating death marker at a location. Four invisible, gravity-free armor stands are
 * stacked downward, each showing one configured text line: prefix, deceased, murderer and time.
 * Above them an invisible stand carries the deceased's head as a dropped item that cannot be
 * picked up. Every step moves the passed-in Location object itself, so the caller's Location ends
 * up shifted.
 */
package de.cydeRix.SurvivalGames.Game.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Holo {

	private static Location loc;
	
	public static void create(Location location, Player deceased, Player murderer, String time) {
		
		//Zeile 1
		loc = location.add(0.0, 0.55, 0.0);
		// Location.add changes the object and returns it, so loc and location are one Location and
		// the offsets add up: the four text lines sit at +0.55, +0.30, +0.05 and -0.20 from the
		// original point.
		ArmorStand s1 = (ArmorStand) location.getWorld().spawnCreature(loc, EntityType.ARMOR_STAND);
		s1.setCustomName(Main.getMessage("Prefix"));
		s1.setCustomNameVisible(true);
		s1.setGravity(false);
		s1.setVisible(false);
		
		//Zeile 2
		loc = location.add(0.0, -0.25, 0.0);
		ArmorStand s2 = (ArmorStand) location.getWorld().spawnCreature(loc, EntityType.ARMOR_STAND);
		s2.setCustomName(Main.getMessage("Hologram.Deceased").replace("{DECEASED}", deceased.getDisplayName()));
		s2.setCustomNameVisible(true);
		s2.setGravity(false);
		s2.setVisible(false);
		
		//Zeile 3
		loc = location.add(0.0, -0.25, 0.0);
		ArmorStand s3 = (ArmorStand) location.getWorld().spawnCreature(loc, EntityType.ARMOR_STAND);
		s3.setCustomName(Main.getMessage("Hologram.Murderer").replace("{MURDERER}", murderer.getDisplayName()));
		s3.setCustomNameVisible(true);
		s3.setGravity(false);
		s3.setVisible(false);
		
		//Zeile 4
		loc = location.add(0.0, -0.25, 0.0);
		ArmorStand s4 = (ArmorStand) location.getWorld().spawnCreature(loc, EntityType.ARMOR_STAND);
		s4.setCustomName(Main.getMessage("Hologram.Deathtime").replace("{TIME}", time));
		s4.setCustomNameVisible(true);
		s4.setGravity(false);
		s4.setVisible(false);
		
		//ArmorStand Setup
		loc = location.add(0.0, 1.8, 0.0);
		// After adding 1.8 the point is 1.6 above the original, so this stand floats above the
		// text lines.
		ArmorStand stand = (ArmorStand) location.getWorld().spawnCreature(loc, EntityType.ARMOR_STAND);
		
		// The skull gets its owner set to the deceased's name through SkullMeta, so it shows that
		// player's head.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM,  1,  (short) 3);
		SkullMeta skullmeta = (SkullMeta) skull.getItemMeta();
		skullmeta.setOwner(deceased.getName());
		skull.setItemMeta(skullmeta);
		// location is now that same raised point, so the item drops where the carrying stand is.
		Item i = location.getWorld().dropItem(location, skull);
		// The Integer.MAX_VALUE delay keeps players from picking up the head.
		i.setPickupDelay(Integer.MAX_VALUE);
		
		stand.setGravity(false);
		stand.setVisible(false);
		stand.setPassenger(i);
		
		
	}

}
