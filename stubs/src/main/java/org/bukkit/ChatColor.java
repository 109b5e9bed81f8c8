// Stand-in for Bukkit's ChatColor (not Bukkit): the colours ACD_Drops and its config.yml name.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
