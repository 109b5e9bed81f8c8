// Stand-in for Bukkit's BukkitScheduler (not Bukkit): sync tasks run on server ticks, async ones on other threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
	private final ExecutorService async = Executors.newCachedThreadPool();
	private long tick;

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		timers.put(task, new long[] {tick + delay, period});
		return () -> timers.remove(task);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(task);
		// Returns null; Bukkit returns the task.
		return null;
	}

	/** One server tick: runs each sync task that is due. */
	public void tick() {
		tick++;
		for (Map.Entry<Runnable, long[]> timer : new ArrayList<>(timers.entrySet())) {
			long[] time = timer.getValue();
			if (time[0] <= tick) {
				time[0] += time[1];
				timer.getKey().run();
			}
		}
	}

	public int size() {
		return timers.size();
	}

	/** Waits for the async tasks to end. */
	public void shutdown() throws InterruptedException {
		async.shutdown();
		async.awaitTermination(10, TimeUnit.SECONDS);
	}
}
