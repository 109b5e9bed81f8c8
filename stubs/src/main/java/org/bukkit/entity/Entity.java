// Stand-in for Bukkit's Entity (not Bukkit).
package org.bukkit.entity;

public interface Entity {
	boolean isDead();
}
