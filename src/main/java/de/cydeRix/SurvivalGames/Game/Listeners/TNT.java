/*
 * Turns block placement into primed TNT: every block place is cancelled, and when the player holds
 * TNT, one item leaves the hand and a primed TNT entity is spawned at the target block. Explosions
 * keep no block list, so they leave terrain intact.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class TNT implements Listener
{
	@EventHandler
	public void PlaceTnT(BlockPlaceEvent e)
	{
		final Player player = e.getPlayer();
		// Cancelling before the type check blocks placing any block, TNT included; the TNT case is
		// then emulated below.
		e.setCancelled(true);
				
		if(player.getItemInHand().getType() == Material.TNT)
		{		
			if(player.getItemInHand().getAmount() == 1)
			{
				player.setItemInHand(null);
			}
			else
			{
				ItemStack is = player.getItemInHand();
				is.setAmount(player.getItemInHand().getAmount() - 1);
				player.setItemInHand(is);
			}
			
			// The 0.3 lift starts the primed entity slightly above the block's corner position.
			Location loc = e.getBlock().getLocation().add(0, 0.3, 0);
			player.getWorld().spawnEntity(loc, EntityType.PRIMED_TNT);
		}
	}
	
	@EventHandler
	public void Explode(EntityExplodeEvent e) 
	{
		e.blockList().clear();
	}
}
