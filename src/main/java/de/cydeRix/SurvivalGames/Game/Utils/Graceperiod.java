/*
 * Runs a grace-period countdown that broadcasts its start, decrements a shared static counter
 * every 20 ticks, then cancels itself, enables Main.pvp and announces the end.
 */
package de.cydeRix.SurvivalGames.Game.Utils;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Bukkit;

public class Graceperiod {

    private static int count;
    /**
     * Task id, read inside the task so it can cancel itself.
     */
    private static int scheduler;

    public static void start(int time){
        count = time;
        Bukkit.broadcastMessage(Main.getMessage("Prefix") + Main.getMessage("GracePeriod.Start").replace("{TIME}", time + ""));
        scheduler = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable() {
            @Override
            public void run() {
                // With time 3, runs at ticks 0, 20 and 40 count down to 0, and the run at tick 60
                // ends the period.
                if(count != 0){
                    count--;
                }else{
                    Bukkit.getScheduler().cancelTask(scheduler);
                    Bukkit.broadcastMessage("");
                    Main.pvp = true;
                    Bukkit.broadcastMessage(Main.getMessage("Prefix") + Main.getMessage("GracePeriod.Over"));
                }
            }
        }, 0, 20);
    }

}
