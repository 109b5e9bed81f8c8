// Stand-in for a Bukkit server (not Bukkit): loads one plugin jar, keeps the online players and item
// entities, and reads console lines (see README), running one tick after each.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.inventivetalent.glow.GlowAPI;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Item> items = new ArrayList<>();
	private final CommandSender console = message -> System.out.println(message);
	private JavaPlugin plugin;
	private int lastId;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** java -jar stubs.jar PLUGIN.jar: the working directory is the server's folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop")) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	/** Builds the plugin from the plugin.yml that the loader holds, and enables it. */
	public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
		return plugin;
	}

	public void stop() throws InterruptedException {
		plugin.onDisable();
		scheduler.shutdown();
	}

	/** Runs one console line, then one tick. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "join":
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			break;
		case "as":
			dispatchCommand(player, line.trim().split("\\s+", 3)[2]);
			break;
		case "inv":
			Inventory inventory = player.getOpenInventory().getTopInventory();
			System.out.println(inventory.getTitle());
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					System.out.println(slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
				}
			}
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]));
			pluginManager.callEvent(click);
			System.out.println(click.isCancelled() ? "cancelled" : "not cancelled");
			break;
		case "drop":
			// The drop event here carries no player or item, unlike Bukkit's, which gives both
			// through getPlayer and getItemDrop.
			pluginManager.callEvent(new PlayerDropItemEvent());
			spawn(words[2], words[3]);
			break;
		case "kill":
			// The death event here has no entity or drop list, unlike Bukkit's, whose getDrops
			// listeners can change before the items spawn.
			pluginManager.callEvent(new EntityDeathEvent());
			// then the mob's drop spawns
		case "spawn":
			spawn(words[1], words[2]);
			break;
		case "merge":
			Item entity = item(words[1]);
			Item target = item(words[2]);
			// This merge event cannot be cancelled and the amounts are summed regardless, whereas
			// Bukkit's ItemMergeEvent is cancellable.
			pluginManager.callEvent(new ItemMergeEvent(entity, target));
			target.getItemStack().setAmount(target.getItemStack().getAmount() + entity.getItemStack().getAmount());
			items.remove(entity);
			entity.remove();
			break;
		case "items":
			for (Item item : items) {
				String text = item.getEntityId() + " " + item.getItemStack().getType() + " " + item.getItemStack().getAmount() + " " + (item.isCustomNameVisible() ? item.getCustomName() : "");
				for (Player receiver : players.values()) {
					text += " " + receiver.getName() + "=" + GlowAPI.getGlowColor(item, receiver);
				}
				System.out.println(text);
			}
			break;
		case "tasks":
			System.out.println(scheduler.size() + " tasks");
			break;
		case "":
			break;
		default:
			dispatchCommand(console, line);
		}
		// Time advances one tick per console line here, not twenty ticks a second as on a Bukkit
		// server.
		scheduler.tick();
	}

	private void spawn(String material, String amount) {
		Item item = new Item(++lastId, new ItemStack(Material.valueOf(material), Integer.parseInt(amount)));
		items.add(item);
		pluginManager.callEvent(new ItemSpawnEvent(item));
		System.out.println("item " + lastId + " spawned");
	}

	private Item item(String id) {
		for (Item item : items) {
			if (item.getEntityId() == Integer.parseInt(id)) {
				return item;
			}
		}
		throw new IllegalArgumentException("No item " + id);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public File getWorldContainer() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}
}
