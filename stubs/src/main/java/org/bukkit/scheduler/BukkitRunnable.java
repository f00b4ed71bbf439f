// Stand-in for Bukkit, not the real API: a task the server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private Server server;
	private long wait;
	private long period;

	/**
	 * Runs first after delay ticks (the next tick for 0), then every period ticks, until cancel().
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.server = plugin.getServer();
		this.wait = delay;
		this.period = period;
		server.tasks.add(this);
	}

	public void cancel() {
		server.tasks.remove(this);
	}

	public void tick() {
		if (--wait <= 0) {
			wait = period;
			run();
		}
	}
}
