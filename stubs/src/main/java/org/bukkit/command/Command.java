// Stand-in for Bukkit's Command (not Bukkit).
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
