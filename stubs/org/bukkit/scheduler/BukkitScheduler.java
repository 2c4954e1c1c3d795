// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int lastTaskId;

    /**
     * Ignores delay and period, unlike Bukkit's tick-based timer.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastTaskId, task);
        return new BukkitTask(lastTaskId);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }
}
