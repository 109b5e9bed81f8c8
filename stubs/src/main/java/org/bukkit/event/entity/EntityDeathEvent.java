// Stand-in for Bukkit's EntityDeathEvent (not Bukkit): a mob died.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, carries no entity or drop list.
 */
public class EntityDeathEvent extends Event {
}
