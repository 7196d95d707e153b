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

/**
 * On every player death, moves points from the dying player to the killer.
 */
public class KillDeath
implements Listener {
    int PointsToTransver;

    @EventHandler
    public void PingList(PlayerDeathEvent e) {
        Player death = e.getEntity().getPlayer();
        Player killer = e.getEntity().getKiller();
        // Integer division floors to whole hundreds first. 250 points gives 250 / 100 * 5 = 10,
        // and any total under 200 gives 0 or 5.
        this.PointsToTransver = Stats.getPoints(death.getUniqueId()) / 100 * 5;
        if (this.PointsToTransver < 5) {
            this.PointsToTransver = 5;
        }
        // The victim loses points even without a player killer; only the killer's gain depends on
        // one.
        Stats.removePoints(death.getUniqueId(), this.PointsToTransver);
        Stats.updateDeaths(death.getUniqueId());
        if (killer != null && killer instanceof Player) {
            // Server-local clock time, shown on the death hologram.
            String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
            Stats.givePoints(killer.getUniqueId(), this.PointsToTransver);
            Stats.updateKills(killer.getUniqueId());
            Holo.create(death.getLocation(), death, killer, time);
            death.sendMessage(String.valueOf(Main.getMessage("Prefix")) + Main.getMessage("Points.lose").replace("{POINTS}", new StringBuilder(String.valueOf(this.PointsToTransver)).toString()).replace("{PLAYER}", killer.getDisplayName()));
            killer.sendMessage(String.valueOf(Main.getMessage("Prefix")) + Main.getMessage("Points.get").replace("{POINTS}", new StringBuilder(String.valueOf(this.PointsToTransver)).toString()).replace("{PLAYER}", death.getDisplayName()));
        }
    }
}
