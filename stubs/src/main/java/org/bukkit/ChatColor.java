// Stand-in for Bukkit's ChatColor, not the real one: the colours ChatAdmin uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GREEN('a'), RED('c'), DARK_RED('4'), GOLD('6'), BLUE('9'), BOLD('l'), RESET('r'), WHITE('f'), GRAY('7'), AQUA('b'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// Turns altColorChar followed by a colour or format code into the section sign and that code.
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Keeps the code's case, where Bukkit lowercases it.
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=(?i)[0-9a-fk-or])", "\u00a7");
	}
}
