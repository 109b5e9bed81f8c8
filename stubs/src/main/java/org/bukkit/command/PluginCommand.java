// Stand-in for Bukkit's PluginCommand (not Bukkit): a plugin.yml command run by the executor set on it.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// With no executor this gives false; Bukkit falls back to the plugin's onCommand.
		return executor != null && executor.onCommand(sender, this, commandLabel, args);
	}
}
