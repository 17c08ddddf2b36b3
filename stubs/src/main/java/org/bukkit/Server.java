// Stand-in for a Minecraft server, not the real one: it loads one plug-in, ticks its scheduler
// 20 times a second and takes typed lines (join, quit, chat, /command, stop), printing every
// message that a player or the console receives as "[NAME] message".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("console", true, List.of());
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, String> commands = new HashMap<>();
	private final File pluginsFolder;
	private JavaPlugin plugin;
	// The data folder of the plug-in being loaded, read by its JavaPlugin.
	public File dataFolder;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load(new File(args[0]));
		new Timer(true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					server.scheduler.tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			synchronized (server) {
				try {
					server.handle(line.trim());
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		synchronized (server) {
			server.stop();
		}
	}

	// Loads the plug-in jar or classes folder by its plugin.yml, and enables it.
	public void load(File file) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		for (Map.Entry<?, ?> command : declared.entrySet()) {
			String name = (String) command.getKey();
			commands.put(name, name);
			if (command.getValue() instanceof Map<?, ?> properties && properties.get("aliases") instanceof List<?> aliases) {
				for (Object alias : aliases) {
					commands.put((String) alias, name);
				}
			}
		}
		dataFolder = new File(pluginsFolder, (String) description.get("name"));
		dataFolder.mkdirs();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		pluginManager.enablePlugin(plugin);
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	public void handle(String line) {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1], List.of(words).subList(2, words.length));
			players.put(player.getName().toLowerCase(), player);
			announce(new PlayerJoinEvent(player, player.getName() + " joined the game"));
		} else if (words[0].equals("quit")) {
			quit(getPlayer(words[1]));
		} else if (words[0].equals("chat")) {
			chat(getPlayer(words[1]), line.split(" +", 3)[2]);
		}
	}

	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// The line is always built here as "<display name> message". Bukkit builds it from the
			// event's format, which handlers may change, and fires this event off the main thread.
			broadcast("<" + player.getDisplayName() + "> " + event.getMessage(), null);
		}
	}

	// Runs a command by its name or alias from plugin.yml.
	private void dispatch(CommandSender sender, String text) {
		String[] words = text.split(" +");
		String name = commands.get(words[0].toLowerCase());
		if (name == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			// The boolean from onCommand is ignored, while Bukkit sends the command's plugin.yml
			// usage text when it is false. A permission declared for the command in plugin.yml is
			// not checked here either.
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void quit(Player player) {
		players.remove(player.getName().toLowerCase());
		announce(new PlayerQuitEvent(player, player.getName() + " left the game"));
	}

	private void announce(PlayerEvent event) {
		pluginManager.callEvent(event);
		if (!event.getMessage().isEmpty()) {
			broadcast(event.getMessage(), null);
		}
	}

	// Sends the message to every online player and the console that hold the permission, or to all when it is null.
	void broadcast(String message, String permission) {
		List<CommandSender> receivers = new ArrayList<>(players.values());
		receivers.add(console);
		for (CommandSender receiver : receivers) {
			if (permission == null || receiver.hasPermission(permission)) {
				receiver.sendMessage(message);
			}
		}
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
