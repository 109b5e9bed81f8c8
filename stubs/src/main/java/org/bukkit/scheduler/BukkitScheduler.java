// Stand-in for Bukkit's BukkitScheduler (not Bukkit): sync tasks run on server ticks, async ones on other threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final ExecutorService async = Executors.newCachedThreadPool();
	private long tick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		times.add(new long[] {tick + delay, period});
		tasks.add(task);
		return tasks.size();
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(task);
		return new BukkitTask() {
		};
	}

	/** One server tick: runs each sync task that is due. */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (time[0] <= tick) {
				time[0] += time[1];
				tasks.get(i).run();
			}
		}
	}

	/** Waits for the async tasks to end. */
	public void shutdown() throws InterruptedException {
		async.shutdown();
		async.awaitTermination(10, TimeUnit.SECONDS);
	}
}
