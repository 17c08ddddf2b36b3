// Stand-in for Bukkit's static entry point, not the real one: hands each call on to the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Bukkit's returns the count of receivers; this returns nothing.
	 */
	public static void broadcastMessage(String message) {
		server.broadcast(message, null);
	}

	public static void broadcast(String message, String permission) {
		server.broadcast(message, permission);
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
}
