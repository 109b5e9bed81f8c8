/*
 * Makes dropped items glow and shows a floating name tag over them, with each colour picked by
 * index from the config's COLORS list. The five int fields hold those indices: they are loaded
 * from the config, cycled by clicks in the shared 27-slot menu, and written back on disable. A
 * player drop or an entity death sets the drop flag. The next ItemSpawnEvent reads that flag to
 * choose the glow index, and the glow task then resets it to 0. createInv draws the whole menu,
 * while onClick redraws only the button that was clicked.
 */
package me.bratefen.acd_drops;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.bratefen.acd_drops.comandos.acdrops;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.glow.GlowAPI;

/**
 * The plugin is also its own listener, since onEnable registers it, so every handler reads and
 * writes the same fields on the server thread.
 */
public final class ACD_Drops extends JavaPlugin implements Listener {

    /**
     * Source of the latest spawn: 1 after a player drop, 2 after an entity death, and set back to
     * 0 by the glow tasks. Any value other than 1 to 4 selects the default glow branch.
     */
    int drop;
    /**
     * onClick acts only on clicks whose inventory equals this object, so the menu must be opened
     * from this same instance.
     */
    public Inventory inv = Bukkit.createInventory(null, 27, ChatColor.AQUA + "ACD Drops Menu");
    /**
     * These indices are read from the config when the plugin object is constructed, which is
     * before onEnable runs saveDefaultConfig, and again by reloadConfig.
     */
    int pdrop = this.getConfig().getInt("PLAYER_DROP_GLOW");
    /**
     * hncolor colours the glow of drops after an entity death and the slot 12 button.
     */
    int hncolor = this.getConfig().getInt("HOLO-NAME_COLOR");
    /**
     * hacolor colours the default glow branch and the slot 13 button.
     */
    int hacolor = this.getConfig().getInt("HOLO-AMOUNT_COLOR");
    /**
     * odrop colours the name part of item labels and the slot 14 button.
     */
    int odrop = this.getConfig().getInt("OTHER_DROP_GLOW");
    /**
     * eddrop colours the amount part of item labels and the slot 15 button.
     */
    int eddrop = this.getConfig().getInt("ENTITY DEATH DROP GLOW");

    @Override
    public void onEnable() {
        // With copyDefaults on, keys missing from the saved file fall back to the bundled
        // config.yml. saveDefaultConfig writes that file only when none exists yet.
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();
        // Bukkit's getCommand returns null when the command is not declared in plugin.yml, and
        // that would throw here.
        getCommand("acdrops").setExecutor(new acdrops(this));
        getServer().getPluginManager().registerEvents(this, this);
        final Logger logger = this.getLogger();
        // The callback receives a version string for id 78348 and compares it, ignoring case, with
        // the plugin.yml version. Any mismatch, in either direction, is logged as a new update.
        new UpdateChecker(this, 78348).getVersion(version -> {
        if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
        logger.info(ChatColor.GREEN + "There is not a new update available.");
        } else {
        logger.info(ChatColor.DARK_RED + "There is a new update available.");
        }});
    }

    @Override
    public void onDisable() {
        // onClick only sets these keys in memory, so this save is what makes menu changes persist.
        this.getConfig().set("PLAYER_DROP_GLOW", pdrop);
        this.getConfig().set("HOLO-NAME_COLOR", hncolor);
        this.getConfig().set("HOLO-AMOUNT_COLOR", hacolor);
        this.getConfig().set("OTHER_DROP_GLOW", odrop);
        this.getConfig().set("ENTITY DEATH DROP GLOW", eddrop);
        this.saveConfig();
    }

    @Override
    public void reloadConfig() {
        // super.reloadConfig replaces the loaded config from disk. The cached indices are then
        // re-read, or the menu and the glows would keep the old values.
        super.reloadConfig();
        pdrop = this.getConfig().getInt("PLAYER_DROP_GLOW");
        hncolor = this.getConfig().getInt("HOLO-NAME_COLOR");
        hacolor = this.getConfig().getInt("HOLO-AMOUNT_COLOR");
        odrop = this.getConfig().getInt("OTHER_DROP_GLOW");
        eddrop = this.getConfig().getInt("ENTITY DEATH DROP GLOW");
    }

    @EventHandler
    public void PlayerDropItem (PlayerDropItemEvent e) {
        // Only records the source; the glow colour is chosen later, when ItemSpawnGlow runs.
        drop = 1;
    }

    @EventHandler
    public void EntityDeathDrop (EntityDeathEvent e) {
        // Set on every death, even one that drops nothing, and it stays 2 until a glow task clears
        // it.
        drop = 2;
    }

    @EventHandler
    public void ItemSpawnGlow(ItemSpawnEvent e) {
        // COLORS is read on every spawn. drop picks the branch: 1 uses pdrop, 2 uses hncolor, 3
        // uses purple, 4 uses green, and anything else uses hacolor. For example, COLORS = [RED,
        // BLUE] with pdrop = 1 gives GlowAPI.Color.valueOf("BLUE"). Entries must match
        // GlowAPI.Color constant names or valueOf throws.
        List<String> colores = this.getConfig().getStringList("COLORS");
        Entity item = e.getEntity();
        if(drop != 1){
            if (drop != 2) {
                if (drop != 3) {
                    if (drop != 4) {
                        // With a delay of 1 and a period of 1, the task first runs one tick after
                        // the spawn and then every tick. Each run re-applies the glow for whoever
                        // is online at that moment.
                        new BukkitRunnable() {
                            public void run() {
                                    // isDead turns true once the item is picked up, merged away or
                                    // despawned, which ends the repeating task.
                                    if (item.isDead()) cancel();
                                    GlowAPI.setGlowing(item, GlowAPI.Color.valueOf(colores.get(hacolor)), Bukkit.getOnlinePlayers());
                                    // The reset happens inside the task, a tick after the spawn.
                                    // Every item spawned earlier in that tick therefore sees the
                                    // same source.
                                    drop = 0;
                                }
                        }.runTaskTimer(this, 1L, 1L);
                    } else {
                        new BukkitRunnable() {
                            public void run() {
                                if (item.isDead()) cancel();
                                GlowAPI.setGlowing(item, GlowAPI.Color.GREEN, Bukkit.getOnlinePlayers());
                                drop = 0;
                            }
                        }.runTaskTimer(this, 1L, 1L);
                    }
                } else {
                    new BukkitRunnable() {
                            public void run() {
                                if (item.isDead()) cancel();
                                GlowAPI.setGlowing(item, GlowAPI.Color.PURPLE, Bukkit.getOnlinePlayers());
                                drop = 0;
                        }
                    }.runTaskTimer(this, 1L, 1L);
                }
            } else {
                new BukkitRunnable() {
                        public void run() {
                                if (item.isDead()) cancel();
                                GlowAPI.setGlowing(item, GlowAPI.Color.valueOf(colores.get(hncolor)), Bukkit.getOnlinePlayers());
                                drop = 0;
                        }
                    }.runTaskTimer(this, 1L, 1L);
            }
        }else{
            new BukkitRunnable() {
                            public void run() {
                                if (item.isDead()) cancel();
                                GlowAPI.setGlowing(item, GlowAPI.Color.valueOf(colores.get(pdrop)), Bukkit.getOnlinePlayers());
                                drop = 0;
                            }
                        }.runTaskTimer(this, 1L, 1L);
        }
    }

    @EventHandler
    public void ItemSpawnName(ItemSpawnEvent e){
        // Labels each new item with its name in the odrop colour. Stackable types also get " x"
        // and the amount in the eddrop colour. For example, 5 torches show the name followed by "
        // x5", while a sword shows only its name.
        List<String> colores = this.getConfig().getStringList("COLORS");
        Item item = e.getEntity();
        // item and stack are the same entity, so both reads see one ItemStack.
        Item stack = e.getEntity();
        String Name = "";
        Name = item.getName();
        // Max stack size 1 marks unstackable items such as tools, which get no amount suffix.
        if(stack.getItemStack().getMaxStackSize()>1){
            int Amount = e.getEntity().getItemStack().getAmount();
            item.setCustomName(ChatColor.valueOf(colores.get(odrop)) + Name + ChatColor.valueOf(colores.get(eddrop)) + " x" + Amount);
            item.setCustomNameVisible(true);
        }else{
            item.setCustomName(ChatColor.valueOf(colores.get(odrop)) + Name);
            item.setCustomNameVisible(true);
        }
    }

    @EventHandler
    public void ItemSpawnAmount(ItemMergeEvent e){
        // Rebuilds the target's label from its Material name when another item entity merges into
        // it, so the label stays current as stacks grow.
        List<String> colores = this.getConfig().getStringList("COLORS");
        Item target = e.getTarget();
        String Name = "";
        Name = target.getItemStack().getType().toString();
        Name = Name.toLowerCase();
        // Each underscore-separated word is capitalised and followed by a space. For example,
        // OAK_LOG becomes "oak log" and then "Oak Log ", so the "x" needs no extra space. Every
        // part must be non-empty or substring throws.
        String[] output = Name.split("_");
        String finalStr = "";
        String entry;
        for (int i=0; i<output.length; i++) {
            entry=output[i];
            finalStr+=entry.substring(0, 1).toUpperCase() + entry.substring(1) + " ";
        }
        // Both stacks are summed because the event fires before the merge changes target's amount.
        // For example, 3 merging into 5 shows x8.
        int Amount = e.getEntity().getItemStack().getAmount()+target.getItemStack().getAmount();
        target.setCustomName(ChatColor.valueOf(colores.get(odrop)) + finalStr + ChatColor.valueOf(colores.get(eddrop)) + "x" + Amount);
        target.setCustomNameVisible(true);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e){
        List<String> colores = this.getConfig().getStringList("COLORS");
        // i is the modulus for every button. An empty COLORS list makes the % below throw
        // ArithmeticException.
        int i = colores.size();
        ItemStack item = new ItemStack (Material.GRAY_STAINED_GLASS_PANE);
        if(!e.getInventory().equals(inv)) return;
        if(e.getCurrentItem() == item) return;
        // Only the clicked index steps, wrapping from the last entry of COLORS to the first.
        // Each slot from 11 to 15 advances one colour index, redraws that button and stores the
        // new index in the config. Every click inside the menu is cancelled, so items cannot be
        // taken out of it.
        if(e.getSlot() == 11){
            // Wraps the index back to the start. For example, with 4 colours, index 3 becomes (3 +
            // 1) % 4 = 0.
            pdrop = (pdrop + 1) % i;
            ItemStack item1 = new ItemStack (Material.BLUE_TERRACOTTA);
            ItemMeta meta1 = item.getItemMeta();
            meta1.setDisplayName(ChatColor.valueOf(colores.get(pdrop)) + "PLAYER DROP GLOW");
            List <String> lore1 = new ArrayList<String>();
            lore1.add(ChatColor.GRAY + "Change player");
            lore1.add(ChatColor.GRAY + "drop glow color");
            meta1.setLore(lore1);
            item1.setItemMeta(meta1);
            inv.setItem(11, item1);
            // This sets the value in memory only; onDisable saves it to disk.
            this.getConfig().set("PLAYER_DROP_GLOW", pdrop);
            e.setCancelled(true);
        }else{
            // Slot 14 cycles odrop, the name colour used by both label handlers.
            if(e.getSlot() == 14){
                odrop = (odrop + 1) % i;
                ItemStack item2 = new ItemStack (Material.PINK_TERRACOTTA);
                ItemMeta meta2 = item.getItemMeta();
                meta2.setDisplayName(ChatColor.valueOf(colores.get(odrop)) + "HOLO-NAME");
                List <String> lore2 = new ArrayList<String>();
                lore2.add(ChatColor.GRAY + "Change holo-name");
                lore2.add(ChatColor.GRAY + "color");
                meta2.setLore(lore2);
                item2.setItemMeta(meta2);
                inv.setItem(14, item2);
                this.getConfig().set("OTHER_DROP_GLOW", odrop);
                e.setCancelled(true);
            }else{
                // Slot 15 cycles eddrop, the amount colour used by both label handlers.
                if(e.getSlot() == 15){
                    eddrop = (eddrop + 1) % i;
                    ItemStack item3 = new ItemStack (Material.RED_TERRACOTTA);
                    ItemMeta meta3 = item.getItemMeta();
                    meta3.setDisplayName(ChatColor.valueOf(colores.get(eddrop)) + "HOLO-AMOUNT");
                    List <String> lore3 = new ArrayList<String>();
                    lore3.add(ChatColor.GRAY + "Change holo-amount");
                    lore3.add(ChatColor.GRAY + "color");
                    meta3.setLore(lore3);
                    item3.setItemMeta(meta3);
                    inv.setItem(15, item3);
                    this.getConfig().set("ENTITY DEATH DROP GLOW", eddrop);
                    e.setCancelled(true);
                }else{
                    // Slot 12 cycles hncolor, the glow index for entity-death drops, and stores it
                    // under the key that reloadConfig reads back into hncolor.
                    if(e.getSlot() == 12){
                        hncolor = (hncolor + 1) % i;
                        ItemStack item4 = new ItemStack (Material.PURPLE_TERRACOTTA);
                        ItemMeta meta4 = item.getItemMeta();
                        meta4.setDisplayName(ChatColor.valueOf(colores.get(hncolor)) + "ENTITY DEATH DROP GLOW");
                        List <String> lore4 = new ArrayList<String>();
                        lore4.add(ChatColor.GRAY + "Change entity death");
                        lore4.add(ChatColor.GRAY + "drop glow color");
                        meta4.setLore(lore4);
                        item4.setItemMeta(meta4);
                        inv.setItem(12, item4);
                        this.getConfig().set("HOLO-NAME_COLOR", hncolor);
                        e.setCancelled(true);
                    }else{
                        // Slot 13 cycles hacolor, the glow index for the default branch.
                        if(e.getSlot() == 13){
                            hacolor = (hacolor + 1) % i;
                            ItemStack item5 = new ItemStack (Material.MAGENTA_TERRACOTTA);
                            ItemMeta meta5 = item.getItemMeta();
                            meta5.setDisplayName(ChatColor.valueOf(colores.get(hacolor)) + "OTHER DROP GLOW");
                            List <String> lore5 = new ArrayList<String>();
                            lore5.add(ChatColor.GRAY + "Change other drop");
                            lore5.add(ChatColor.GRAY + "glow color");
                            meta5.setLore(lore5);
                            item5.setItemMeta(meta5);
                            inv.setItem(13, item5);
                            this.getConfig().set("HOLO-AMOUNT_COLOR", hacolor);
                            e.setCancelled(true);
                        }else{
                            // Any other slot only cancels the click, so the filler panes stay in
                            // place.
                            e.setCancelled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills every slot except 11 to 15 with a blank-named glass pane. It then draws the five
     * buttons, coloured by the current indices: slots 11 to 15 show pdrop, hncolor, hacolor, odrop
     * and eddrop, in the same order onClick uses.
     */
    public void createInv() {
        List<String> colores = this.getConfig().getStringList("COLORS");

        ItemStack item = new ItemStack (Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(" ");
        List <String> lore = new ArrayList<String>();
        meta.setLore(lore);
        item.setItemMeta(meta);
        // inv.getSize() is 27 here, so the loop covers all three rows of the menu.
        for (int slot = 0; slot <inv.getSize(); slot++) {
            if(slot != 11 && slot != 12 && slot != 13 && slot != 14 && slot != 15 ){
                inv.setItem(slot, item);
            }
        }
        ItemStack item1 = new ItemStack (Material.BLUE_TERRACOTTA);
        ItemMeta meta1 = item.getItemMeta();
        meta1.setDisplayName(ChatColor.valueOf(colores.get(pdrop)) + "PLAYER DROP GLOW");
        List <String> lore1 = new ArrayList<String>();
        lore1.add(ChatColor.GRAY + "Change player");
        lore1.add(ChatColor.GRAY + "drop glow color");
        meta1.setLore(lore1);
        item1.setItemMeta(meta1);

        ItemStack item2 = new ItemStack (Material.PINK_TERRACOTTA);
        ItemMeta meta2 = item.getItemMeta();
        meta2.setDisplayName(ChatColor.valueOf(colores.get(odrop)) + "HOLO-NAME");
        List <String> lore2 = new ArrayList<String>();
        lore2.add(ChatColor.GRAY + "Change holo-name");
        lore2.add(ChatColor.GRAY + "color");
        meta2.setLore(lore2);
        item2.setItemMeta(meta2);

        ItemStack item3 = new ItemStack (Material.RED_TERRACOTTA);
        ItemMeta meta3 = item.getItemMeta();
        meta3.setDisplayName(ChatColor.valueOf(colores.get(eddrop)) + "HOLO-AMOUNT");
        List <String> lore3 = new ArrayList<String>();
        lore3.add(ChatColor.GRAY + "Change holo-amount");
        lore3.add(ChatColor.GRAY + "color");
        meta3.setLore(lore3);
        item3.setItemMeta(meta3);

        ItemStack item4 = new ItemStack (Material.PURPLE_TERRACOTTA);
        ItemMeta meta4 = item.getItemMeta();
        meta4.setDisplayName(ChatColor.valueOf(colores.get(hncolor)) + "ENTITY DEATH DROP GLOW");
        List <String> lore4 = new ArrayList<String>();
        lore4.add(ChatColor.GRAY + "Change entity death");
        lore4.add(ChatColor.GRAY + "drop glow color");
        meta4.setLore(lore4);
        item4.setItemMeta(meta4);

        ItemStack item5 = new ItemStack (Material.MAGENTA_TERRACOTTA);
        ItemMeta meta5 = item.getItemMeta();
        meta5.setDisplayName(ChatColor.valueOf(colores.get(hacolor)) + "OTHER DROP GLOW");
        List <String> lore5 = new ArrayList<String>();
        lore5.add(ChatColor.GRAY + "Change other drop");
        lore5.add(ChatColor.GRAY + "glow color");
        meta5.setLore(lore5);
        item5.setItemMeta(meta5);

        // The buttons are placed after the filler loop, which skipped these five slots, so nothing
        // overwrites them.
        inv.setItem(11, item1);
        inv.setItem(12, item4);
        inv.setItem(13, item5);
        inv.setItem(14, item2);
        inv.setItem(15, item3);

    }

}
