/*
 * Reads, on a Bukkit async worker, the first whitespace-delimited token of the text at a base
 * address followed by the resource id, and hands it to a caller's consumer, so the consumer runs
 * later and off the calling thread.
 */
package me.bratefen.acd_drops;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    // Hands the resource's latest version to the consumer; the property acdrops.update-url replaces the address before the id.
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String url = System.getProperty("acdrops.update-url", "https://api.spigotmc.org/legacy/update.php?resource=");
            try (InputStream inputStream = new URL(url + this.resourceId).openStream(); Scanner scanner = new Scanner(inputStream)) {
                // An empty body or an IOException leaves the consumer uncalled, so callers cannot
                // count on getting any answer.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }
        });
    }
}
