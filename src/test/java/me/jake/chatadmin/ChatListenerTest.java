/*
 * Checks the chat listener by starting the plug-in with optional config lines, joining players
 * whose extra words are permissions or "op", typing chat lines and comparing what each sender
 * received, colour codes stripped. Tests that call start() a second time restart in the same
 * folder with the new config.
 */
package me.jake.chatadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChatListenerTest extends PluginTestBase {
	@Test
	void mutedChatIsCancelled() throws Exception {
		start();
		join("Steve", "Alex");
		type("/mute Alex");
		// The /mute notices are cleared so that only the chat results below are compared.
		server.getPlayer("Steve").messages.clear();
		server.getPlayer("Alex").messages.clear();
		type("chat Alex hi", "chat Steve hello");
		// Alex's own line is cancelled with a notice, but a muted player still receives Steve's
		// chat.
		assertEquals("You are Muted!\n<Steve> hello", text(server.getPlayer("Alex")));
		assertEquals("<Steve> hello", text(server.getPlayer("Steve")));
	}

	@Test
	void lockedChatPassesOnlyOpsAndHolders() throws Exception {
		start();
		join("Alex", "Op op", "Byp chatadmin.chat.lockbypass");
		type("/chatlock", "chat Alex a", "chat Op b", "chat Byp c");
		// This uses endsWith because Alex first received the lock announcement. Only his line is
		// refused; the operator and the bypass holder still chat.
		assertTrue(text(server.getPlayer("Alex")).endsWith(PREFIX + "The chat is currently Disabled.\n<Op> b\n<Byp> c"));
	}

	@Test
	void joinAndQuitMessagesUnlessDisabled() throws Exception {
		start();
		join("Steve");
		type("join Alex", "quit Alex");
		// These are compared raw, so the exact green, gold and red codes of the plug-in's own join
		// and quit lines are checked.
		assertEquals(List.of("\u00a7aAlex \u00a76has joined the server.", "\u00a7cAlex \u00a76has left the server."), server.getPlayer("Steve").messages);
		start("DisableJoinMSG: true", "DisableQuitMSG: true");
		join("Steve");
		type("join Alex", "quit Alex");
		assertTrue(server.getPlayer("Steve").messages.isEmpty());
	}

	@Test
	void swearingIsCancelledUnlessOpHolderOrOff() throws Exception {
		start();
		join("Alex", "Op op", "Byp chatadmin.swear.bypass");
		// "HeLL" in mixed case is still caught, so the match ignores case.
		type("chat Alex what the HeLL", "chat Op hell", "chat Byp hell");
		assertEquals(PREFIX + "Please do not swear!\n<Op> hell\n<Byp> hell", text(server.getPlayer("Alex")));
		start("AntiSwearEnable: false");
		join("Alex");
		type("chat Alex hell");
		assertEquals("<Alex> hell", text(server.getPlayer("Alex")));
	}

	@Test
	void developerChatsUnderThePrefixWhenOn() throws Exception {
		start();
		join("Example_Dev");
		type("chat Example_Dev hi");
		// The raw message is compared, so the colour codes of the Dev tag and the shortened
		// "Ex_Dev" name are checked exactly.
		assertEquals(List.of("<\u00a79[\u00a74\u00a7lDev\u00a79] Ex_Dev\u00a7r> hi"), server.getPlayer("Example_Dev").messages);
		start("GiveDevAPrefix: false");
		join("Example_Dev");
		type("chat Example_Dev hi");
		assertEquals("<Example_Dev> hi", text(server.getPlayer("Example_Dev")));
	}

	@Test
	void capsAboveTheShareAreLowercasedUnlessShortCalmHolderOrOff() throws Exception {
		start();
		join("Alex", "Byp chatadmin.caps.bypass");
		// "HELLO" is lowercased after the notice. "HI" stays, being short. "HELlo!" stays, having
		// 3 capitals of 6 characters. The bypass holder keeps "HELLO".
		type("chat Alex HELLO", "chat Alex HI", "chat Alex HELlo!", "chat Byp HELLO");
		assertEquals("Your chat has been lowercased.\n<Alex> hello\n<Alex> HI\n<Alex> HELlo!\n<Byp> HELLO", text(server.getPlayer("Alex")));
		assertEquals(3, Main.capitalCount("HELlo!"));
		start("CapsBlockEnable: false");
		join("Alex");
		type("chat Alex HELLO");
		assertEquals("<Alex> HELLO", text(server.getPlayer("Alex")));
	}
}
