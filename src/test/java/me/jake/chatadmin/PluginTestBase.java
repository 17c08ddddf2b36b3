package me.jake.chatadmin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

// Drives the stand-in server of stubs/ with the built plug-in, as the README starts it.
abstract class PluginTestBase {
	static final String PREFIX = "[ChatAdmin] ";
	static final String NO_PERMISSION = PREFIX + "You do not have permission to do that!";

	/**
	 * A fresh folder per test; a second start in one test keeps the first config.yml unless config
	 * lines replace it.
	 */
	@TempDir
	File plugins;
	Server server;
	CommandSender console;

	// Starts the server; config lines, if any, are written to plugins/ChatAdmin/config.yml first.
	void start(String... config) throws Exception {
		if (config.length > 0) {
			writeConfig(config);
		}
		server = new Server(plugins);
		// Reads the compiled plug-in, so target/classes must be built first.
		server.load(new File("target/classes"));
		console = server.getConsoleSender();
	}

	void writeConfig(String... lines) throws Exception {
		new File(plugins, "ChatAdmin").mkdirs();
		Files.write(new File(plugins, "ChatAdmin/config.yml").toPath(), List.of(lines));
	}

	void type(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
	}

	// Players join with the words given; then what everyone received so far is cleared.
	void join(String... players) {
		for (String words : players) {
			type("join " + words);
		}
		for (String words : players) {
			server.getPlayer(words.split(" ")[0]).messages.clear();
		}
		console.messages.clear();
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Bukkit.getScheduler().tick();
		}
	}

	// What the player or the console received, colour codes left out.
	static String text(CommandSender sender) {
		// Drops each section sign with the character after it, so "§aBe nice" gives "Be nice".
		return String.join("\n", sender.messages).replaceAll("\u00a7.", "");
	}
}
