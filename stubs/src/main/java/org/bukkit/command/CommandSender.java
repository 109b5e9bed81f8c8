// Stand-in for Bukkit's CommandSender (not Bukkit).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
