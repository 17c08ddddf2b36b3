/*
 * Runs a Bukkit chat-moderation plugin. On enable it reads caps and length limits from the config,
 * registers a ChatListener that is given this plugin, and schedules a repeating task that cycles
 * through colored broadcast lines. onCommand picks a handler by command name: rules, staff chat,
 * kick, mute, chat lock, reload, broadcasts, help or chat clear. Most handlers rebuild their
 * prefix and no-permission text from the config, turning & codes into colors. Commands toggle
 * shared state in fields, namely the list of muted names and the stopChat flag, which isStopChat
 * exposes. The reload command disables and re-enables the plugin, so onEnable runs again and
 * reschedules the broadcaster.
 */
package me.jake.chatadmin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Read from max-caps-percentage on each enable, including the enable that /careload triggers.
	 */
	int maxCapsPercentage;
	
	int minLength;
	
	/**
	 * Static, so it holds the uppercase-characters value from the latest enable for every caller.
	 */
	static String upperCase;
	
	/**
	 * Flipped by /chatlock and read through isStopChat; onEnable also sets it to false whenever
	 * the Broadcasts list has at least one entry.
	 */
	private boolean stopChat;
	
	public ArrayList<String> kick = new ArrayList<>();
	/**
	 * Holds player names rather than Player objects; /mute toggles entries with contains, add and
	 * remove, so matching is by the exact string getName returns.
	 */
	public ArrayList<String> mute = new ArrayList<>();
	public ArrayList<String> color = new ArrayList<>();
	
	public boolean isStopChat() {
        return stopChat;
    }
	
	/**
	 * Counts characters that are both alphabetic and upper case, so "HeLLo!" gives 3. The string
	 * must not be empty, because charAt(0) is read before the loop.
	 */
	public static int capitalCount (String string) {
		char ch = string.charAt(0);
		int upperCaseCount = 0;
		for (int i = 0; i < string.length(); i++) {     
		ch = string.charAt(i);
			if (Character.isAlphabetic(ch) && Character.isUpperCase(ch)) {
				upperCaseCount ++;
			}
		}
		return upperCaseCount;
		}
	
		public ArrayList<String> plugins = new ArrayList<>();
	    /**
	     * Built with a reference to this plugin; only cl is registered with the plugin manager in
	     * onEnable.
	     */
	    public final ChatListener cl = new ChatListener(this);
	    public final ChatListener clo = new ChatListener(this);
	    
	    public List<String> list = new ArrayList<>();
	    
	    public Logger log = getLogger();
	    
	    private List<String> broadcasts = new ArrayList<>();
	    /**
	     * Seconds between automatic broadcasts; onEnable overwrites this default with the Interval
	     * config value before scheduling.
	     */
	    private int interval = 180;
	    /**
	     * Index of the last broadcast line sent; broadcast() advances it before sending.
	     */
	    private int line = 0;
	
	    public void onDisable() {
	    	//Message when plugin is disabled.
	        this.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "[ChatAdmin] " + ChatColor.GOLD + "by Sam is Disabled");
	    }
	    
		public void onEnable() {
		
		maxCapsPercentage = getConfig().getInt("max-caps-percentage");
		minLength = getConfig().getInt("min-message-length");
		upperCase = getConfig().getString("uppercase-characters");
		
			List<String> hiddenCommands = new ArrayList<String>();
			hiddenCommands.add("all"); 
		
		//Registers the chat listener
	        PluginManager pm = getServer().getPluginManager();
	        // Bukkit unregisters a plugin's listeners when the plugin is disabled, so the
	        // re-enable in /careload registers this listener anew rather than twice.
	        pm.registerEvents(this.cl, this);
		
			//Message when the plugin is enabled.
	        this.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[ChatAdmin] " + ChatColor.GOLD + "by Sam is Enabled");
	        
	        // Auto Broadcast
		    getConfig().options().copyDefaults(true);
		    // Writes the bundled config.yml to the data folder only if no file exists there yet,
		    // so edits made on the server are kept.
		    saveDefaultConfig();
		    
		    interval = getConfig().getInt("Interval");
		    List<String> bList = new ArrayList<String>();
		    for (String s : getConfig().getStringList("Broadcasts")) {
		    	// Each line's & codes are translated once here, so broadcast() can send the stored
		    	// strings unchanged.
		    	bList.add(ChatColor.translateAlternateColorCodes('&', s));
		    	stopChat = false;
	    }
	    	
	    	broadcasts = bList;
		    
		    // The period is in ticks, and interval * 20 converts seconds at 20 ticks per second,
		    // so 180 gives 3600 ticks; a delay of 0 makes the first run come right after enable.
		    Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					broadcast();
				}
			}, 0L, interval * 20);
		    
		}
		/**
		 * Checks EnableAutoBroadcasts on every run, so a reloaded config value takes effect on the
		 * next tick period.
		 */
		private void broadcast() {
	        if (this.getConfig().getBoolean("EnableAutoBroadcasts")) {
	            // Advance, then wrap: with three lines and line at 0, the sequence is 1, 2, 0, 1,
	            // so the first message sent is the second entry. The Broadcasts list must not be
	            // empty while the flag is on, since index 0 is then read.
	            line++;
	            if (line > (broadcasts.size() - 1)) {
	                line = 0;
	            }
	            Bukkit.broadcastMessage(broadcasts.get(line));
	        }
	    }
		
		/**
		 * Tests the command name against each handler in turn. Handlers without their own return
		 * end at the final return false, and Bukkit treats false as a failed command and sends the
		 * usage text from plugin.yml.
		 */
		public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
			//Rules command
			if (command.getName().equalsIgnoreCase("rules")) {
	            // Each Rules entry is sent as its own line after its & codes are translated; no
	            // permission is checked.
	            List<String> messages = getConfig().getStringList("Rules");

	            for (String m : messages) {
	            	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
	            }
			}
			//Staff chat
			if (command.getName().equalsIgnoreCase("staffchat")) {
				
				// The config key is spelled Prafix, and every handler reads that same key, so
				// renaming it means changing them all.
				String pref = getConfig().getString("Prafix") + " ";
				String prf = ChatColor.translateAlternateColorCodes('&', pref);
				
				String noperm = getConfig().getString("NoPermission");
				String np = ChatColor.translateAlternateColorCodes('&', noperm);
				
				String stc = getConfig().getString("StaffChatPrefix");
				String StaffChatPrefix = ChatColor.translateAlternateColorCodes('&', stc);
				
				// With no arguments this notice is sent, but the method goes on, so a sender with
				// chatadmin.staffchat still broadcasts an empty message afterwards.
				if (args.length == 0) {
					sender.sendMessage(prf + ChatColor.GRAY + "This feature is coming soon.");
				}
				if (!sender.hasPermission("chatadmin.staffchat")) {
					sender.sendMessage(prf + np);
					return false;
				}
				String message = "";
				if (args.length > 0) {
				for (int i = 0; i < args.length; i++) {
					message += args[i] + " ";
				}
			}
			String permission = "chatadmin.staffchat";
			// Bukkit.broadcast delivers only to holders of the given permission.
			Bukkit.broadcast(StaffChatPrefix + ChatColor.GREEN + ChatColor.RED + " : " +  message, permission);
			return true;
			}
			//Kick command
			 if (command.getName().equalsIgnoreCase("kick")) {

					String pref = getConfig().getString("Prafix") + " ";
					String prf = ChatColor.translateAlternateColorCodes('&', pref);
					
					String noperm = getConfig().getString("NoPermission");
					String np = ChatColor.translateAlternateColorCodes('&', noperm);
					
					if (args.length < 1) {
					sender.sendMessage(prf + ChatColor.WHITE + "Usage: /kick <player> [Reason...]");
						return false;
				}
					 if (!sender.hasPermission("chatadmin.kick")) {
						 sender.sendMessage(prf + np);
						 return false;
					 }
					// getPlayer returns null when no online player matches; that case and targets
					// holding chatadmin.kick.bypass both get the not-online message below.
					Player kick = getServer().getPlayer(args[0]);
					if ((kick != null) && (!kick.hasPermission("chatadmin.kick.bypass"))) {
						if (args.length >= 2) {
						// Reason words start at index 1, each followed by a space, so "/kick name
						// spam links" gives "spam links ".
						String message = "";
						if (args.length > 1) {
					for (int i = 1; i < args.length; i++) {
						message += args[i] + " ";
					}
				}
				String reason = getConfig().getString("KickReason");
				String kickMsg = prf + ChatColor.RED + "You have been kicked from the server " + (message != null ? ChatColor.WHITE + "Reason: " + ChatColor.RED + message : reason);
				kick.kickPlayer(kickMsg);
				// The kick notice goes to every online player and names both the sender and the
				// target.
				Bukkit.broadcastMessage(sender.getName() + " Has kicked " + kick.getName() + " Reason: " + message );
				return true;
			}
						else {
							sender.sendMessage(prf + "Invalid Arguments (Missing a Reason!)");
							sender.sendMessage(prf + "Usage: /kick <player> [Reason...]");
						}
					}
		else {
			// args[0] exists here because the length check above returned for an empty array.
			sender.sendMessage(prf + args[0] + " is not online or you cannot kick the player.");
			}
			 }	
			
				//Mute command
				if (command.getName().equalsIgnoreCase("mute")) {
					String Pref = getConfig().getString("Prafix") + " ";
					String pref = ChatColor.translateAlternateColorCodes('&', Pref);
			
					String noperm = getConfig().getString("NoPermission");
					String np = ChatColor.translateAlternateColorCodes('&', noperm);
			
				if (args.length < 1) {
					sender.sendMessage(pref + ChatColor.WHITE + "Usage: /mute <player> [Reason...]");
					return false;
				}
				if (!sender.hasPermission("chatadmin.mute")) {
					sender.sendMessage(pref + np);
					return false;
				}

				// Uses the same lookup and bypass rule as kick, but here the reason is optional
				// and may be empty.
				Player p = Bukkit.getPlayer(args[0]);
				if ((p != null) && (!p.hasPermission("chatadmin.mute.bypass"))) {
					String message = "";
					if (args.length > 1) {
	            for (int i = 1; i < args.length; i++) {
	                message += args[i] + " ";
	            }
	        }
				// Toggle: a second /mute on the same name unmutes, and any reason given with it is
				// ignored.
				if (this.mute.contains(p.getName())) { 
					this.mute.remove(p.getName());
					p.sendMessage(pref + ChatColor.GREEN + "You have been unmuted!");
					Bukkit.broadcastMessage(pref + ChatColor.AQUA + sender.getName() + ChatColor.GREEN + " has Unmuted " + ChatColor.AQUA + p.getName() + ".");
				} else {
				this.mute.add(p.getName());
				p.sendMessage(pref + ChatColor.GREEN + "You have been Muted by " + sender.getName());
					// The reason's & codes are translated only here, and the reason is sent as a
					// separate line after the "Reason :" broadcast.
					String Message = ChatColor.translateAlternateColorCodes('&', message);
					Bukkit.broadcastMessage(pref + ChatColor.AQUA + sender.getName() + ChatColor.GREEN + " has muted " + ChatColor.AQUA + p.getName() + ChatColor.GREEN + " Reason : ");
					Bukkit.broadcastMessage(pref + ChatColor.RED + Message);
				}
				
			}
			else {
			// Neither branch returns, so execution reaches the final return false.
			sender.sendMessage(pref + ChatColor.GREEN + args[0] + ChatColor.RED +  " is not online or you cannot mute that player.");
				}
		}//Chat lock
			// Senders with neither the permission nor operator status skip this block and reach
			// the final return false with no message.
			if ((command.getName().equalsIgnoreCase("chatlock")) && (sender.hasPermission("chatadmin.chat.lock") || sender.isOp())) {
				String Pref = getConfig().getString("Prafix") + " ";
				String pref = ChatColor.translateAlternateColorCodes('&', Pref);

				// If the chat is locked, this branch unlocks it and returns; otherwise execution
				// drops through and locks it.
				if (stopChat) {
					Bukkit.broadcastMessage(pref + "§bChat has been unlocked by §b" + sender.getName() + ChatColor.DARK_AQUA + ".");
					sender.sendMessage(pref + ChatColor.RED + "You have unlocked the chat!");
					stopChat = false;
					return true;
				}
				sender.sendMessage(pref + ChatColor.RED + "You have locked the chat!");
				Bukkit.broadcastMessage(pref + "§bChat has been locked by §b" + sender.getName() + ChatColor.DARK_AQUA + ".");
				sender.sendMessage(pref + ChatColor.RED + "You have locked the chat!");
				this.stopChat = true;
				return true;
			}
			//Reload command
			if (command.getName().equalsIgnoreCase("careload")) {
				String pref = getConfig().getString("Prafix") + " ";
				String prf = ChatColor.translateAlternateColorCodes('&', pref);

				            // Without chatadmin.reload no message is sent, and the method ends at
				            // the final return false.
				            if (sender.hasPermission("chatadmin.reload")) {
				            	sender.sendMessage(prf + ChatColor.GOLD + "is reloading.");
				            	// Order: defaults are saved, the file is reloaded, then the plugin
				            	// is disabled and enabled. Disabling runs onDisable and cancels
				            	// this plugin's scheduled tasks; enabling runs onEnable, which
				            	// reads the new values and schedules a fresh broadcaster.
				            	saveDefaultConfig();
					            reloadConfig();
					            getServer().getPluginManager().disablePlugin(this);
					            getServer().getPluginManager().enablePlugin(this);
					            sender.sendMessage(prf + ChatColor.GOLD + "has been reloaded.");
				                return true;
				            }
			}//Broadcast without prefix
				else if (command.getName().equalsIgnoreCase("abc")) {
					String prfx = getConfig().getString("Prafix") + " ";
					String Prefix = ChatColor.translateAlternateColorCodes('&', prfx);
					
					String noperm = getConfig().getString("NoPermission");
					String np = ChatColor.translateAlternateColorCodes('&', noperm);
					
				// The usage check runs before the permission check, so a sender who lacks
				// permission and gives no arguments sees the usage line.
				if (args.length < 1) {
					sender.sendMessage(Prefix + ChatColor.WHITE + "Usage: /abc <message>");
					return false;
				}
				if (!sender.hasPermission("chatadmin.abc")) {
					sender.sendMessage(Prefix + np);
					return true;
				}
				String abc = "";
        	    // Every argument, the first included, goes into the message, each followed by a
        	    // space.
        	    for (String arg : args) {
        		abc += arg + " ";    
        	}
				String sb = ChatColor.translateAlternateColorCodes('&',abc);
					// No return follows, so execution passes the remaining name checks and ends at
					// the final return false.
					Bukkit.broadcastMessage(ChatColor.AQUA + sb);

			}//Help page
					// Both names show the same fixed help list, with no permission check.
					if ((command.getName().equalsIgnoreCase("chatadmin")) || (command.getName().equalsIgnoreCase("ca"))) {
        		 sender.sendMessage(ChatColor.WHITE + " ");
           	  	 sender.sendMessage(ChatColor.GOLD + ". : | ----" + ChatColor.BLUE + " ChatAdmin Help " + ChatColor.BOLD + ChatColor.GOLD + "---- | : .");
               	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/abc" + ChatColor.GOLD + " : " + ChatColor.AQUA + "broadcasts without a prefix.");
               	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/cabc" + ChatColor.GOLD + " : " + ChatColor.AQUA + "broadcasts with a prefix.");
           		 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/chatclear" + ChatColor.GOLD + " : " + ChatColor.AQUA + "clears your own chat.");
           		 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/chatclear all" + ChatColor.GOLD + " : " + ChatColor.AQUA + "clears everyones chat.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/chatadmin|/ca" + ChatColor.GOLD + " : " + ChatColor.AQUA + "displays the help page.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/careload" + ChatColor.GOLD + " : " + ChatColor.AQUA + "Reloads the config.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/chatlock" + ChatColor.GOLD + " : " + ChatColor.AQUA + "Locks or Unlocks the chat.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/mute" + ChatColor.GOLD + " : " + ChatColor.AQUA + "mutes a player w/ a reason.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/kick" + ChatColor.GOLD + " : " + ChatColor.AQUA + "kicks a player w/ a reason.");
            	 sender.sendMessage(ChatColor.DARK_RED + "+ " + ChatColor.DARK_AQUA + "/staffchat" + ChatColor.GOLD + " : " + ChatColor.AQUA + "Coming soon!");
            	 sender.sendMessage(ChatColor.WHITE + " " );
            	 return true;
            	 }
		 			//Broadcast with prefix
		 			else if (command.getName().equalsIgnoreCase("cabc")) {
		 				String prefix = getConfig().getString("Prafix") + " ";
		 				String prf = ChatColor.translateAlternateColorCodes('&', prefix);
		 				
		 				String noperm = getConfig().getString("NoPermission");
		 				String np = ChatColor.translateAlternateColorCodes('&', noperm);
		 				
		 			if (args.length  < 1) {
		 				sender.sendMessage(prf + ChatColor.WHITE + "Usage: /cabc <message>");
		 				return false;
		 			}
		 			if (!sender.hasPermission("chatadmin.sbc")) {
		 				sender.sendMessage(prf + np);
		 				return false;
		 			}
		 			String abc = "";
		 	        for (String arg : args) {
		 	          abc += arg + " ";
		 	        }
		 	        // The prefix is read again here without the trailing space added above; a
		 	        // green space separates it from the message.
		 	        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prafix")) + ChatColor.GREEN + " "+ ChatColor.translateAlternateColorCodes('&', abc));
		 	       return true;
		 	      } 
            	 //Chat clear
            	 if ((command.getName().equalsIgnoreCase("chatclear"))) {
            	 if (args.length == 0) {
            		 String prfx = getConfig().getString("Prafix") + " ";
     				String Prefix = ChatColor.translateAlternateColorCodes('&', prfx);
     				
     				String noperm = getConfig().getString("NoPermission");
     				String np = ChatColor.translateAlternateColorCodes('&', noperm);
            		if (sender.hasPermission("chatadmin.chat.clear")) {
                    	// 98 empty lines push earlier messages out of view in the sender's own
                    	// chat window; other players' chat is untouched.
                    	for(int i = 0; i < 98; i++) {
                    	sender.sendMessage("");
                    }
                    sender.sendMessage(Prefix +  ChatColor.RED + "You have cleared your chat!");
                    sender.sendMessage("");
                    // Returns false even after clearing, so Bukkit also sends the command's usage
                    // text.
                    return false;
                }
                sender.sendMessage(Prefix + ChatColor.DARK_RED + np);
                return false;
            }	
		 else if (args[0].equalsIgnoreCase("all")) {
			 if(sender.hasPermission("chatadmin.chat.clearall")) { 
     				String prfx = getConfig().getString("Prafix") + " ";
     				String Prefix = ChatColor.translateAlternateColorCodes('&', prfx);
		 		// The same 98 blank lines, but broadcast to every online player, then a notice
		 		// naming who cleared the chat.
		 		for(int i = 0; i < 98; i++) {
                    Bukkit.broadcastMessage("");	
			 }
		 			Bukkit.broadcastMessage(Prefix + ChatColor.GOLD + "Chat has been cleared by " + ChatColor.GREEN + sender.getName());
		 			Bukkit.broadcastMessage("");
		 			sender.sendMessage(Prefix + ChatColor.RED + "You have cleared everyone's chat!");
		 			return false;
		 }
		 			
		 		 		// Reached only when the argument is all and the sender lacks
		 		 		// chatadmin.chat.clearall.
		 		 		String prfx = getConfig().getString("Prafix") + " ";
	     				String Prefix = ChatColor.translateAlternateColorCodes('&', prfx);
	     				
	     				String noperm = getConfig().getString("NoPermission");
	     				String np = ChatColor.translateAlternateColorCodes('&', noperm);
		 		 		sender.sendMessage(Prefix + np);
		 			}
            	 }
		 			// Shared exit for command names no handler matched and for handlers without
		 			// their own return.
		 			return false;
		 		}
		}
