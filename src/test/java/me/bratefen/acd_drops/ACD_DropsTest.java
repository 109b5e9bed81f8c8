/*
 * Drives the ACD_Drops plugin by feeding console lines to the Server class from the stubs tree,
 * then asserts on what is printed, on config.yml and on the live config. Each test gets a new
 * temporary folder and server. start redirects System.out before loading the plugin, so enable
 * output is captured, and then waits for async work begun during enable. run clears the buffer
 * first, so each call returns only its own lines' output.
 */
package me.bratefen.acd_drops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Runs the plugin on the stand-in server from stubs/, as its console lines do. */
class ACD_DropsTest {

	/**
	 * JUnit gives each test a fresh directory as the server's folder, so config.yml never carries
	 * over.
	 */
	@TempDir
	File folder;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	Server server;
	ACD_Drops plugin;

	@BeforeEach
	void start() throws Exception {
		// Autoflush keeps the buffer current, and UTF-8 here matches the decoding in run, so the
		// two-byte section sign of ChatColor codes survives.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder);
		plugin = (ACD_Drops) server.load(getClass().getClassLoader());
		// Shutdown waits up to ten seconds for async tasks, so late output cannot leak into a
		// later run call.
		server.getScheduler().shutdown();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	File config() {
		return new File(folder, "plugins/ACD_Drops/config.yml");
	}

	@Test
	void enableWritesConfigAndRegistersTheCommand() throws Exception {
		assertTrue(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).contains("COLORS:"));
		assertFalse(run("acdrops").contains("Unknown command"));
	}

	@Test
	void helpForPermittedPlayersAndTheConsoleOnly() {
		// Steve joins holding acdrops.help and Alex holds nothing; player replies print as Name:
		// message, while console replies print bare.
		String said = run("join Steve acdrops.help", "join Alex", "as Steve acdrops", "as Alex acdrops", "acdrops");
		assertTrue(said.contains("Steve: " + ChatColor.GRAY + "/acdrops reload: Reload plugin config\n"));
		assertTrue(said.contains("Alex: " + ChatColor.RED + "You don't have enough permissions\n"));
		// The leading newline matches only an unprefixed line, so this checks the console's reply,
		// not Steve's.
		assertTrue(said.contains("\n" + ChatColor.GRAY + "/acdrops menu: Open plugin menu\n"));
	}

	@Test
	void menuHasFillerAndFiveButtonsInTheirColours() {
		String inv = run("join Steve acdrops.menu", "as Steve acdrops menu", "inv Steve");
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
		// occurrences, here 22 filler panes.
		assertEquals(22, inv.split("GRAY_STAINED_GLASS_PANE", -1).length - 1);
		assertTrue(inv.contains("\n11 BLUE_TERRACOTTA " + ChatColor.WHITE + "PLAYER DROP GLOW\n"
				+ "12 PURPLE_TERRACOTTA " + ChatColor.AQUA + "ENTITY DEATH DROP GLOW\n"
				+ "13 MAGENTA_TERRACOTTA " + ChatColor.GREEN + "OTHER DROP GLOW\n"
				+ "14 PINK_TERRACOTTA " + ChatColor.YELLOW + "HOLO-NAME\n"
				+ "15 RED_TERRACOTTA " + ChatColor.RED + "HOLO-AMOUNT\n"));
		assertEquals("You need to be a Player\n", run("acdrops menu"));
		assertEquals("Alex: " + ChatColor.RED + "You don't have enough permissions\n", run("join Alex", "as Alex acdrops menu"));
	}

	@Test
	void menuClickStepsOneButtonAndIsCancelled() {
		// Alex never opens the menu, so his open view stays his own 36-slot inventory titled with
		// his name.
		run("join Steve acdrops.menu", "join Alex", "as Steve acdrops menu");
		assertEquals("cancelled\n", run("click Steve 14"));
		assertTrue(run("inv Steve").contains("14 PINK_TERRACOTTA " + ChatColor.RED + "HOLO-NAME\n"));
		assertEquals(4, plugin.getConfig().getInt("OTHER_DROP_GLOW"));
		assertEquals("cancelled\n", run("click Steve 0"));
		// Alex's click lands in his own inventory rather than the menu, so it is left uncancelled.
		assertEquals("not cancelled\n", run("click Alex 0"));
	}

	@Test
	void lastColourWrapsToTheFirstAndOtherButtonsStay() {
		// Five steps from WHITE bring slot 11 back to WHITE, checking that the index wraps after
		// the last colour.
		run("join Steve acdrops.menu", "as Steve acdrops menu", "click Steve 11", "click Steve 11", "click Steve 11", "click Steve 11", "click Steve 11");
		String inv = run("as Steve acdrops menu", "inv Steve");
		assertTrue(inv.contains("11 BLUE_TERRACOTTA " + ChatColor.WHITE + "PLAYER DROP GLOW\n"));
		assertTrue(inv.contains("15 RED_TERRACOTTA " + ChatColor.RED + "HOLO-AMOUNT\n"));
	}

	@Test
	void reloadTakesTheIndicesFromTheFile() throws Exception {
		// Only PLAYER_DROP_GLOW is written; other keys fall back to the jar's config.yml defaults
		// through FileConfiguration.get.
		Files.write(config().toPath(), "PLAYER_DROP_GLOW: 3\n".getBytes());
		assertTrue(run("acdrops reload").contains("ACD Drops successfully reloaded"));
		assertTrue(run("join Steve", "drop Steve DIAMOND 1", "items").endsWith(" Steve=YELLOW\n"));
	}

	@Test
	void dropsGlowForEachPlayerByHowTheySpawned() {
		run("join Steve", "join Alex", "drop Steve DIAMOND 1", "kill ROTTEN_FLESH 2", "spawn DIAMOND 3");
		String[] items = run("items").split("\n");
		assertTrue(items[0].endsWith(" Steve=WHITE Alex=WHITE"));
		assertTrue(items[1].endsWith(" Steve=AQUA Alex=AQUA"));
		assertTrue(items[2].endsWith(" Steve=GREEN Alex=GREEN"));
		assertEquals("2 tasks\n", run("merge 3 1", "tasks"));
	}

	@Test
	void hologramShowsNameAndAmountOfStackableItems() {
		String items = run("spawn DIAMOND 5", "spawn DIAMOND_SWORD 1", "items");
		// DIAMOND stacks to 64 and gets an amount suffix, while DIAMOND_SWORD stacks to 1 and
		// shows only its name.
		assertTrue(items.contains("1 DIAMOND 5 " + ChatColor.YELLOW + "Diamond" + ChatColor.RED + " x5\n"));
		assertTrue(items.contains("2 DIAMOND_SWORD 1 " + ChatColor.YELLOW + "Diamond Sword\n"));
	}

	@Test
	void mergeShowsTheSumOnTheTarget() {
		String items = run("spawn ENDER_PEARL 12", "spawn ENDER_PEARL 3", "merge 1 2", "items");
		// Item 1's 12 and item 2's 3 sum to 15 on item 2, and item 1 leaves the list, so item 2
		// prints last.
		assertTrue(items.endsWith("\n2 ENDER_PEARL 15 " + ChatColor.YELLOW + "Ender Pearl " + ChatColor.RED + "x15\n"));
	}

	@Test
	void disableSavesTheIndices() throws Exception {
		run("join Steve acdrops.menu", "as Steve acdrops menu", "click Steve 13");
		server.stop();
		Map<String, Object> saved = new Yaml().load(new FileInputStream(config()));
		assertEquals(3, saved.get("HOLO-AMOUNT_COLOR"));
		assertEquals(0, saved.get("PLAYER_DROP_GLOW"));
	}

	/** Enables the plugin again and returns what it logged once its async tasks have ended. */
	String restart() throws Exception {
		server.stop();
		out.reset();
		server = new Server(folder);
		server.load(getClass().getClassLoader());
		server.stop();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void updateCheckComparesThePublishedVersion() throws Exception {
		String url = System.getProperty("acdrops.update-url");
		// File.toURI of an existing directory ends in a slash, so the id that UpdateChecker
		// appends names a file inside the temp folder.
		System.setProperty("acdrops.update-url", folder.toURI().toString());
		try {
			File version = new File(folder, "78348");
			Files.write(version.toPath(), "1.0".getBytes());
			assertTrue(restart().contains("There is not a new update available."));
			Files.write(version.toPath(), "1.1".getBytes());
			assertTrue(restart().contains("There is a new update available."));
			// With the file gone, opening it throws an IOException, so only the failure is logged
			// and no comparison message appears.
			version.delete();
			String log = restart();
			assertTrue(log.contains("Cannot look for updates"));
			assertFalse(log.contains("update available"));
		} finally {
			System.setProperty("acdrops.update-url", url);
		}
	}
}
