/*
 * On each player death, removes a points share from the dead player and counts the death; only
 * when a killer is known is that share given to the killer, the kill counted, a timestamped
 * hologram made at the death spot, and both players told.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Holo;
import de.cydeRix.SurvivalGames.Game.Main.Main;
import de.cydeRix.SurvivalGames.Game.Main.Stats;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillDeath implements Listener {
    int pointsToTransfer;

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        Player deceased = e.getEntity().getPlayer();
        Player killer = e.getEntity().getKiller();
        // Integer division runs first: 250 points gives 2 * 5 = 10, and 1999 gives 95.
        this.pointsToTransfer = Stats.getPoints(deceased.getUniqueId()) / 100 * 5;
        // Below 100 points the formula yields 0, so a floor of 5 applies.
        if (this.pointsToTransfer < 5) {
            this.pointsToTransfer = 5;
        }
        Stats.removePoints(deceased.getUniqueId(), this.pointsToTransfer);
        Stats.updateDeaths(deceased.getUniqueId());
        if (killer != null && killer instanceof Player) {
            // Server clock time as hours:minutes:seconds.
            String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
            Stats.givePoints(killer.getUniqueId(), this.pointsToTransfer);
            Stats.updateKills(killer.getUniqueId());
            Holo.create(deceased.getLocation(), deceased, killer, time);
            deceased.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Points.lose").replace("{POINTS}", this.pointsToTransfer + "").replace("{PLAYER}", killer.getDisplayName()));
            killer.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Points.get").replace("{POINTS}", this.pointsToTransfer + "").replace("{PLAYER}", deceased.getDisplayName()));
        }
    }
}
