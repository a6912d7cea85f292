// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// gives the colours Main names and turns '&' codes into the section sign codes.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
	}
}
