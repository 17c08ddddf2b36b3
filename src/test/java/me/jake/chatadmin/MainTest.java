/*
 * Checks the plug-in's commands, its enable and disable lines, timed broadcasts and config reload.
 * "/x" runs a command as the console, "chat Name /x" as that player. Each test compares what
 * players and console received, colour codes stripped or compared raw.
 */
package me.jake.chatadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MainTest extends PluginTestBase {
	@Test
	void enablesWithItsConfigAndDisables() throws Exception {
		start();
		// Enabling writes the default config into the data folder when the temp folder has none.
		assertTrue(new File(plugins, "ChatAdmin/config.yml").exists());
		server.stop();
		// join() was not called, so the console still holds the enable line, followed by the
		// disable line from stop().
		assertEquals("[ChatAdmin] by Sam is Enabled\n[ChatAdmin] by Sam is Disabled", text(console));
	}

	@Test
	void autoBroadcastsTheNextLineEveryIntervalWhenEnabled() throws Exception {
		start("Interval: 1", "Broadcasts: ['&bone', 'two']");
		join("Steve");
		Player steve = server.getPlayer("Steve");
		tick(20);
		// After 20 ticks Steve has only the second line. One tick later the first follows, with
		// "&b" turned into the aqua code, so the list wraps around.
		assertEquals(List.of("two"), steve.messages);
		tick(1);
		assertEquals(List.of("two", "\u00a7bone"), steve.messages);
		start("Interval: 1", "EnableAutoBroadcasts: false");
		join("Steve");
		tick(40);
		// With broadcasts off, 40 ticks bring nothing.
		assertTrue(server.getPlayer("Steve").messages.isEmpty());
	}

	@Test
	void rulesGoToTheSenderColoured() throws Exception {
		start("Rules: ['&aBe nice', 'No spam']");
		join("Steve");
		type("/rules", "chat Steve /rules");
		// Each sender receives only its own copy of the rules, with "&a" translated.
		assertEquals(List.of("\u00a7aBe nice", "No spam"), console.messages);
		assertEquals(List.of("\u00a7aBe nice", "No spam"), server.getPlayer("Steve").messages);
	}

	@Test
	void staffChatReachesOnlyStaff() throws Exception {
		start();
		join("Steve chatadmin.staffchat", "Alex");
		type("chat Steve /staffchat hello team", "chat Alex /staffchat hi");
		// The console counts as an operator, so it receives staff chat too. The trailing space
		// comes from each argument being followed by a space.
		assertEquals("[Staff] : hello team ", text(server.getPlayer("Steve")));
		assertEquals("[Staff] : hello team ", text(console));
		assertEquals(NO_PERMISSION, text(server.getPlayer("Alex")));
	}

	@Test
	void kickRemovesThePlayerWithTheReason() throws Exception {
		start();
		join("Steve chatadmin.kick", "Alex", "Boss chatadmin.kick.bypass");
		Player steve = server.getPlayer("Steve");
		Player alex = server.getPlayer("Alex");
		type("chat Steve /kick", "chat Steve /kick Alex", "chat Steve /kick Boss x", "chat Steve /kick Nobody x", "chat Alex /kick Steve x");
		// In order: no arguments gives usage, a name alone gives the missing reason, and the
		// bypass holder gives usage and then the refusal. An absent player gets only the refusal.
		assertEquals(PREFIX + "Usage: /kick <player> [Reason...]\n" + PREFIX + "Invalid Arguments (Missing a Reason!)\n"
				+ PREFIX + "Usage: /kick <player> [Reason...]\n" + PREFIX + "Boss is not online or you cannot kick the player.\n"
				+ PREFIX + "Nobody is not online or you cannot kick the player.", text(steve));
		assertEquals(NO_PERMISSION, text(alex));
		steve.messages.clear();
		type("chat Steve /kick Alex spam");
		assertTrue(text(alex).endsWith("You have been kicked from the server Reason: spam "));
		assertNull(server.getPlayer("Alex"));
		// Steve sees the plug-in's quit line for Alex before the kick notice.
		assertEquals("Alex has left the server.\nSteve Has kicked Alex Reason: spam ", text(steve));
	}

	@Test
	void muteToggles() throws Exception {
		start();
		join("Steve chatadmin.mute", "Alex", "Boss chatadmin.mute.bypass");
		Player steve = server.getPlayer("Steve");
		Player alex = server.getPlayer("Alex");
		type("chat Steve /mute", "chat Steve /mute Boss", "chat Alex /mute Steve");
		assertEquals(PREFIX + "Usage: /mute <player> [Reason...]\n" + PREFIX + "Boss is not online or you cannot mute that player.", text(steve));
		assertEquals(NO_PERMISSION, text(alex));
		steve.messages.clear();
		type("chat Steve /mute Alex rude");
		// The reason arrives as a second prefixed line.
		assertEquals(PREFIX + "Steve has muted Alex Reason : \n" + PREFIX + "rude ", text(steve));
		type("chat Steve /mute Alex");
		// A second /mute on a muted player unmutes him and needs no reason.
		assertTrue(text(alex).endsWith(PREFIX + "You have been unmuted!\n" + PREFIX + "Steve has Unmuted Alex."));
	}

	@Test
	void chatLockTogglesForOpsAndHolders() throws Exception {
		start();
		join("Alex", "Steve chatadmin.chat.lock");
		Player alex = server.getPlayer("Alex");
		type("chat Alex /chatlock");
		// A player without operator status or permission gets no message at all here, unlike the
		// other commands.
		assertTrue(alex.messages.isEmpty());
		type("/chatlock");
		assertEquals(PREFIX + "Chat has been locked by console.", text(alex));
		type("chat Steve /chatlock");
		assertTrue(text(alex).endsWith(PREFIX + "Chat has been unlocked by Steve."));
	}

	@Test
	void reloadReadsTheConfigAgainAndRunsEachPartOnce() throws Exception {
		start("Interval: 1");
		join("Steve chatadmin.reload");
		writeConfig("Interval: 1", "Rules: [Reloaded]");
		type("chat Steve /careload", "chat Steve /rules", "chat Steve damn");
		tick(1);
		// One warning shows the chat listener is registered once after reload, and one broadcast
		// line after a tick shows a single broadcast task.
		assertEquals(PREFIX + "is reloading.\n" + PREFIX + "has been reloaded.\nReloaded\n" + PREFIX + "Please do not swear!\nRead the rules with /rules.",
				text(server.getPlayer("Steve")));
	}

	@Test
	void broadcastsWithAndWithoutPrefix() throws Exception {
		start();
		join("Alex");
		Player alex = server.getPlayer("Alex");
		type("/abc &cHey", "/cabc Hello all", "/abc", "/cabc");
		// /abc puts aqua before the text and translates "&c". /cabc adds the ChatAdmin tag. Both
		// end in a space.
		assertEquals(List.of("\u00a7b\u00a7cHey ", "\u00a74[\u00a76ChatAdmin\u00a74]\u00a7a Hello all "), alex.messages);
		assertTrue(text(console).endsWith(PREFIX + "Usage: /abc <message>\n" + PREFIX + "Usage: /cabc <message>"));
		alex.messages.clear();
		type("chat Alex /abc x", "chat Alex /cabc x");
		assertEquals(NO_PERMISSION + "\n" + NO_PERMISSION, text(alex));
	}

	@Test
	void helpPageByNameAndAlias() throws Exception {
		start();
		console.messages.clear();
		type("/chatadmin");
		assertEquals(13, console.messages.size());
		// The help page is 13 messages, the header being the second.
		assertEquals(". : | ---- ChatAdmin Help ---- | : .", text(console).split("\n")[1]);
		type("/ca");
		// The /ca alias gives the same 13 messages again.
		assertEquals(console.messages.subList(0, 13), console.messages.subList(13, 26));
	}

	@Test
	void chatClearForSelfOrEveryone() throws Exception {
		start();
		join("Steve chatadmin.chat.clear", "Alex chatadmin.chat.clearall");
		Player steve = server.getPlayer("Steve");
		type("chat Steve /chatclear");
		// 98 lines, blank once codes are stripped, come before the notice and one more after it.
		// Alex is not touched.
		assertEquals("\n".repeat(98) + PREFIX + "You have cleared your chat!\n", text(steve));
		assertTrue(server.getPlayer("Alex").messages.isEmpty());
		steve.messages.clear();
		type("chat Steve /chatclear all", "chat Alex /chatclear all");
		// Steve's "all" is refused, but Alex's clears Steve's chat as well.
		assertEquals(NO_PERMISSION + "\n" + "\n".repeat(98) + PREFIX + "Chat has been cleared by Alex\n", text(steve));
	}
}
