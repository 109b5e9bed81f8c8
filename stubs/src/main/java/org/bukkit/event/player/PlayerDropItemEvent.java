// Stand-in for Bukkit's PlayerDropItemEvent (not Bukkit): a player dropped an item.
package org.bukkit.event.player;

import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, carries no player or dropped item.
 */
public class PlayerDropItemEvent extends Event {
}
