// Stand-in for Bukkit's scheduler, not the real one: runs repeating tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		JavaPlugin plugin;
		Runnable task;
		long next;
		long period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/**
	 * Returns no task id, unlike Bukkit's.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.task = runnable;
		task.next = tick + delay;
		task.period = period;
		tasks.add(task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	// One server tick: runs the tasks that are due.
	public void tick() {
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= tick) {
				task.next += task.period;
				task.task.run();
			}
		}
		tick++;
	}
}
