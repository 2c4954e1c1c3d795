// Bukkit API stand-in.
package org.bukkit.scheduler;

public record BukkitTask(int getTaskId) {
}
