// Stand-in for Bukkit's ItemMergeEvent (not Bukkit): fired before the entity merges into the target.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Not cancellable, unlike Bukkit's.
 */
public class ItemMergeEvent extends Event {
	private final Item entity;
	private final Item target;

	public ItemMergeEvent(Item entity, Item target) {
		this.entity = entity;
		this.target = target;
	}

	public Item getEntity() {
		return entity;
	}

	public Item getTarget() {
		return target;
	}
}
