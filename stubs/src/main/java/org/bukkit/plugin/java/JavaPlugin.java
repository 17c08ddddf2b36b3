// Stand-in for Bukkit's JavaPlugin, not the real one: a plug-in of the stand-in server, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.dataFolder, "config.yml");
	private final Logger logger = Logger.getLogger(server.dataFolder.getName());
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Writes the jar's config.yml into the data folder when none is there.
	public void saveDefaultConfig() {
		try {
			if (!configFile.exists()) {
				// Without a config.yml in the jar this throws a NullPointerException; Bukkit
				// throws IllegalArgumentException.
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Only runs onEnable or onDisable: its listeners and tasks stay, as the plug-in manager releases them.
	public void setEnabled(boolean enabled) {
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}
}
