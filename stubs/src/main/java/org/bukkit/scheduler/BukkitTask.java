// Stand-in for Bukkit's BukkitTask (not Bukkit).
package org.bukkit.scheduler;

/**
 * Bukkit's also offers getTaskId.
 */
public interface BukkitTask {
	void cancel();
}
