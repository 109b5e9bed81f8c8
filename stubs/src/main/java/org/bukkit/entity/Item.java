// Stand-in for Bukkit's Item (not Bukkit): an item entity lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item implements Entity {
	private final int id;
	private final ItemStack stack;
	private String customName;
	private boolean customNameVisible;
	private boolean dead;

	public Item(int id, ItemStack stack) {
		this.id = id;
		this.stack = stack;
	}

	public int getEntityId() {
		return id;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/** The item's name: DIAMOND_SWORD is "Diamond Sword". */
	public String getName() {
		StringBuilder name = new StringBuilder();
		for (String word : stack.getType().name().split("_")) {
			name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
		}
		return name.toString();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}
}
