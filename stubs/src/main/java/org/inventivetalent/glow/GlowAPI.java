// Stand-in for the GlowAPI plugin (not GlowAPI): records, per receiving player, the colour an entity glows.
package org.inventivetalent.glow;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class GlowAPI {
	public enum Color {
		WHITE, AQUA, GREEN, YELLOW, RED, PURPLE
	}

	private static final Map<Entity, Map<Player, Color>> GLOWING = new WeakHashMap<>();

	/**
	 * Unlike the real GlowAPI, which sends glow packets to each receiver, this stub only records
	 * the colour.
	 */
	public static void setGlowing(Entity entity, Color color, Collection<? extends Player> receivers) {
		for (Player receiver : receivers) {
			GLOWING.computeIfAbsent(entity, e -> new HashMap<>()).put(receiver, color);
		}
	}

	public static Color getGlowColor(Entity entity, Player receiver) {
		Map<Player, Color> colors = GLOWING.get(entity);
		return colors == null ? null : colors.get(receiver);
	}
}
