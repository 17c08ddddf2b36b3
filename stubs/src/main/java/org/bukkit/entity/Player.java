// Stand-in for Bukkit's Player, not the real one: an online player of the stand-in server.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private String displayName;

	// Words are the permissions granted; "op" makes the player an operator.
	public Player(String name, List<String> words) {
		super(name, words.contains("op"), words);
		displayName = name;
	}

	public void kickPlayer(String message) {
		// Bukkit shows this on the disconnect screen, not in chat.
		sendMessage(message);
		Bukkit.getServer().quit(this);
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	// The stand-in server shows no player list.
	public void setPlayerListName(String name) {
	}
}
