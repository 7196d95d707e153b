package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

    @EventHandler
    public void onBreak(BlockBreakEvent e){
        if(!Main.alive.contains(e.getPlayer()) && Main.game.get("GameState") != "WAITING"){
            // Spectators leave the map as it is.
            e.setCancelled(true);
        }else{
            // The block as it was, in the "id:data:world:x:y:z" form that mapReset puts back.
            Block b = e.getBlock();
            Main.ChangedBlocks.add(b.getTypeId() + ":" + b.getData() + ":" + b.getWorld().getName() + ":" + b.getX() + ":" + b.getY() + ":" + b.getZ());
        }
    }
}
