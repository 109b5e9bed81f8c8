/*
 * Handles the /acdrops command by choosing a branch from the first argument: no argument shows
 * help, "reload" reloads the plugin config, and "menu" opens the plugin's inventory. Players must
 * hold the matching acdrops.* permission for each branch. Console senders skip the permission
 * checks and get their output through System.out, except for "menu", which needs a player.
 */
package me.bratefen.acd_drops.comandos;

import me.bratefen.acd_drops.ACD_Drops;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class acdrops implements CommandExecutor{

	/**
	 * Plugin instance used for reloadConfig, createInv and the inv field.
	 */
	public ACD_Drops instance;
	public acdrops(ACD_Drops instance) {
		this.instance = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 0) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("acdrops.help")) {
					player.sendMessage(ChatColor.AQUA + "------------ACD Drops------------");
					player.sendMessage(ChatColor.GRAY + "/acdrops : Shows this menu");
					player.sendMessage(ChatColor.GRAY + "/acdrops reload: Reload plugin config");
					player.sendMessage(ChatColor.GRAY + "/acdrops menu: Open plugin menu");
					player.sendMessage(ChatColor.AQUA + "------------ACD Drops------------");
				}else {
					player.sendMessage(ChatColor.RED + "You don't have enough permissions");
				}
			}else {
				// Console output goes to standard output, so the ChatColor codes appear as raw
				// characters rather than colors.
				System.out.println(ChatColor.AQUA + "------------ACD Drops------------");
				System.out.println(ChatColor.GRAY + "/acdrops : Shows this menu");
				System.out.println(ChatColor.GRAY + "/acdrops reload: Reload plugin config");
				System.out.println(ChatColor.GRAY + "/acdrops menu: Open plugin menu");
				System.out.println(ChatColor.AQUA + "------------ACD Drops------------");
			}
		}else if(args[0].equalsIgnoreCase("reload")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("acdrops.reload")) {
					instance.reloadConfig();
					player.sendMessage(ChatColor.AQUA + "ACD Drops successfully reloaded");
				}else {
					player.sendMessage(ChatColor.RED + "You don't have enough permissions");
				}
			}else {
				instance.reloadConfig();
				System.out.println(ChatColor.AQUA + "ACD Drops successfully reloaded");
			}
		}else if(args[0].equalsIgnoreCase("menu")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				if(player.hasPermission("acdrops.menu")) {
					// createInv runs before instance.inv is read, so the opened inventory is the
					// one held after that call.
					instance.createInv();
					player.openInventory(instance.inv);
				}else {
					player.sendMessage(ChatColor.RED + "You don't have enough permissions");
				}
			}else {
				sender.sendMessage("You need to be a Player");
			}
		}
		
		// Always returning true means Bukkit never shows the command's usage text, even for an
		// unknown subcommand.
		return true;
	}
}
