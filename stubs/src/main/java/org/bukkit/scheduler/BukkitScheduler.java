// Stand-in for the Bukkit API (not the real one): runs plugins' tasks on the server's thread, counted in ticks (20 a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static class Task {
        final int id;
        final Plugin plugin;
        final Runnable run;
        final long period;
        long next;

        Task(int id, Plugin plugin, Runnable run, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    /** Tasks may be scheduled from any thread (a window's button), as on a real server. */
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private int lastId;
    private long now;

    /** The first run comes after delay ticks (at least one), then one every period ticks. */
    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period) {
        tasks.add(new Task(++lastId, plugin, run, now + Math.max(delay, 1), period));
        return lastId;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable run, long delay) {
        return scheduleSyncRepeatingTask(plugin, run, delay, -1);
    }

    public void cancelTask(int id) {
        tasks.removeIf(t -> t.id == id);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }

    /** One tick: runs every task that is due and not cancelled meanwhile. */
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next > now || !tasks.contains(task)) {
                continue;
            }
            if (task.period > 0) {
                task.next += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.run.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().report("Task " + task.id + " of " + task.plugin.getName() + " failed", e);
            }
        }
    }
}
