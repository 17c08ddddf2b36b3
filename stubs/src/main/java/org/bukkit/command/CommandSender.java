// Stand-in for Bukkit's CommandSender, not the real one: prints and keeps every message it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final boolean op;
	private final Collection<String> permissions;

	public CommandSender(String name, boolean op, Collection<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	// An operator holds every permission, as a server does for those that plugin.yml does not declare.
	public boolean hasPermission(String permission) {
		// Ops pass here even where plugin.yml sets a permission's default to false.
		return op || permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}

	public String getName() {
		return name;
	}
}
