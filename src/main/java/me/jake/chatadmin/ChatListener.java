/*
 * Handles chat, join and quit events, reading the plugin's settings from the Main instance's
 * config on each event. Several handlers act on the same chat event: a mute check at normal
 * priority, then a chat lock and a word blacklist at high priority, plus a name prefix and a caps
 * check. Each handler may cancel or uncancel the shared event or rewrite its message, so the
 * outcome depends on the order Bukkit runs them by priority. The static plugin reference is set by
 * the constructor, which must run before any event arrives.
 */
package me.jake.chatadmin;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatListener implements Listener{
	/**
	 * Static so the static helpers and every handler share one Main; a second constructor call
	 * replaces it.
	 */
	public static Main plugin;
	
	public ChatListener(Main instance){
		plugin = instance;
	}
	
	@EventHandler
	public void onMutedChat(AsyncPlayerChatEvent event){
		// Muted players are matched by name in plugin.mute.
		if(plugin.mute.contains(event.getPlayer().getName())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.GREEN + "You are Muted!");
		}else{
			// Clears any cancel set by earlier handlers; this one runs at normal priority, before
			// the high-priority handlers below, which can change the flag again.
			event.setCancelled(false);
		}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onPlayerChat(AsyncPlayerChatEvent event){
		Player p = event.getPlayer();
		// When chat is not locked, the handler returns without touching the cancel flag, leaving
		// earlier handlers' decision in place.
		if(plugin.isStopChat()){
			// Operators and holders of the lock-bypass permission pass, and their event is
			// explicitly uncancelled.
			if(!event.getPlayer().isOp()){
				if(!event.getPlayer().hasPermission("chatadmin.chat.lockbypass")){
					event.setCancelled(true);
					String Prefix = plugin.getConfig().getString("Prafix");
					String prefix = ChatColor.translateAlternateColorCodes('&', Prefix);
					p.sendMessage(prefix + " " + ChatColor.RED + "The chat is currently Disabled.");
				} else {
					event.setCancelled(false);
					}
			} else {
				event.setCancelled(false);
				}
			} else {
				return;
			}
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent e) {
	// An empty string hides the join message; otherwise the JoinMSG template has {name} replaced
	// with the player name and & color codes translated.
	if (plugin.getConfig().getBoolean("DisableJoinMSG") == true) {
			e.setJoinMessage("");
		} else if (plugin.getConfig().getBoolean("DisableJoinMSG") == false) {
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("JoinMSG").replace("{name}", e.getPlayer().getName())));
	}
}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onQuit(PlayerQuitEvent e) {
	// Same scheme as onJoin, using DisableQuitMSG and QuitMSG.
	if (plugin.getConfig().getBoolean("DisableQuitMSG") == true) {
			e.setQuitMessage("");
		} else if (plugin.getConfig().getBoolean("DisableQuitMSG") == false) {
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("QuitMSG").replace("{name}", e.getPlayer().getName())));
	}
}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void onSwearChat(AsyncPlayerChatEvent e) {
	if (plugin.getConfig().getBoolean("AntiSwearEnable") == false) {
			return;
		} else if (plugin.getConfig().getBoolean("AntiSwearEnable") == true) {
		 	 	   // A word matches only when a whole space-separated token of the lowercased
		 	 	   // message equals a Blacklist entry, e.g. "Foo bar" gives tokens foo and bar;
		 	 	   // the warning is sent once per matching token.
		 	 	   for (String word : e.getMessage().toLowerCase().split(" ")) {
		  		   if(plugin.getConfig().getStringList("Blacklist").contains(word)){
		  			   if (!e.getPlayer().isOp()){
		  				   if(!e.getPlayer().hasPermission("chatadmin.swear.bypass")){
		  					   e.setCancelled(true);
		  					   String Curse = plugin.getConfig().getString("CurseMSG");
		  					   String curse = ChatColor.translateAlternateColorCodes('&', Curse);
		  					   String Prefix = plugin.getConfig().getString("Prafix");
		  					   String prefix = ChatColor.translateAlternateColorCodes('&', Prefix);
		  					   e.getPlayer().sendMessage(prefix + " " + curse);
		  				   } else {
		  					   e.setCancelled(false);
		  					   }
		  			   } else {
		  				   e.setCancelled(false);
		  				   }
		  		   }
	}
}
}

	@EventHandler
	public void onDevChat(AsyncPlayerChatEvent event){
		// While the option is on, the display and tab-list names are set again on each chat
		// message from the one listed name.
		if(plugin.getConfig().getBoolean("GiveDevAPrefix") == true){
			if(event.getPlayer().getName().equalsIgnoreCase("Example_Dev")){
					event.getPlayer().setDisplayName(ChatColor.BLUE + "[" + ChatColor.DARK_RED + ChatColor.BOLD + "Dev" + ChatColor.BLUE + "] " + "Ex_Dev" + ChatColor.RESET);
					event.getPlayer().setPlayerListName(ChatColor.DARK_RED + "Ex_Dev");
				} else if(plugin.getConfig().getBoolean("GiveDevAPrefix") == false){
					return;
				}
			}
		}
	
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
				// The length test runs before the percentage test, so with && a message shorter
				// than plugin.minLength skips the uppercase scan.
				if (plugin.getConfig().getBoolean("CapsBlockEnable") == false) {
						  return;
				} else if (plugin.getConfig().getBoolean("CapsBlockEnable") == true) {
						// Only act if the player has no bypass permission, the message is long enough
						// and its share of uppercase characters exceeds the configured maximum
				   	    if (!event.getPlayer().hasPermission("chatadmin.caps.bypass") &&
				   	    event.getMessage().length() >= plugin.minLength && getUppercasePercentage(event.getMessage()) > plugin.maxCapsPercentage) {
									// Convert to lowercase, because there's a lot of caps!
								 	event.setMessage(event.getMessage().toLowerCase());
								 	event.getPlayer().sendMessage(ChatColor.DARK_RED + "Your chat has been lowercased.");
				}
		}
}

		// Method for determining whether of not a given letter is uppercase
		public static boolean isUppercase(String string) {
					// Tests a one-character string against Main.upperCase.
					return (Main.upperCase.contains(string));
		}
		
		// Method for returning a double that represents how much of a given message is uppercase
		public static double getUppercasePercentage(String string) {
					double upperCase = 0.0;
					for(int i = 0; i < string.length(); i++) {
							if(isUppercase(string.substring(i, i+1))) {
									upperCase++;
							}
					}
					// Counts over the full length, spaces and digits included: if Main.upperCase
					// holds H and L, "HeLLo" gives 3 / 5 * 100 = 60.0; an empty string gives 0.0 /
					// 0, which is NaN.
					return ((upperCase / string.length()) * 100);
		}
}
