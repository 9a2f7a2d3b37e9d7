// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs repeating tasks on the server's ticks. */
public class BukkitScheduler {
    private final List<long[]> timings = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /** The task runs first after delay ticks, then every period ticks. Gives the task id. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        timings.add(new long[]{currentTick + delay, Math.max(1, period)});
        tasks.add(task);
        return tasks.size();
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /** Advances one tick, running the tasks due in it. */
    public void tick() {
        for (int i = 0; i < tasks.size(); i++) {
            long[] timing = timings.get(i);
            if (currentTick >= timing[0] && (currentTick - timing[0]) % timing[1] == 0) {
                try {
                    tasks.get(i).run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        currentTick++;
    }
}
