// Stand-in for Bukkit's Material (not Bukkit): the menu's blocks and a few items to drop, with their max stack sizes.
package org.bukkit;

public enum Material {
	GRAY_STAINED_GLASS_PANE(64), BLUE_TERRACOTTA(64), PINK_TERRACOTTA(64), RED_TERRACOTTA(64),
	PURPLE_TERRACOTTA(64), MAGENTA_TERRACOTTA(64), DIAMOND(64), ROTTEN_FLESH(64), ENDER_PEARL(16),
	DIAMOND_SWORD(1);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
