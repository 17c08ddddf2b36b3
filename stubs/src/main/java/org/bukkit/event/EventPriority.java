// Stand-in for Bukkit's EventPriority, not the real one: handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Bukkit's has four more levels.
	 */
	NORMAL, HIGH
}
