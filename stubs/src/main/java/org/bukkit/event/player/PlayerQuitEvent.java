// Stand-in for Bukkit's PlayerQuitEvent, not the real one: its message is broadcast unless empty.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player, quitMessage);
	}

	public void setQuitMessage(String quitMessage) {
		setMessage(quitMessage);
	}
}
