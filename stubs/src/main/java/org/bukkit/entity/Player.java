// Stand-in for Bukkit's Player (not Bukkit): an online player with a set of permissions; messages are printed.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private InventoryView view;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		view = new InventoryView(new Inventory(36, name));
	}

	public String getName() {
		return name;
	}

	/**
	 * Only names given at join count here; Bukkit also applies operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public InventoryView openInventory(Inventory inventory) {
		return view = new InventoryView(inventory);
	}

	public InventoryView getOpenInventory() {
		return view;
	}
}
