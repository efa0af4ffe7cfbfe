/*
 * Drives the WorldManager plugin end to end through the console server and checks its printed
 * text, the folders under the temporary root and the plugin's in-memory config. The first run of a
 * test builds the server, which enables the plugin and so reads any config.yml written before it.
 * Later runs reuse that server and player, so op status, open menus and pending name prompts carry
 * over. Menu clicks are given as slot numbers, so the plugin's slot layout is under test too.
 */
package me.Nick.WM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import me.Nick.WM.main.main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import console.ConsoleServer;

/** Each test starts the console server in a temporary folder and types lines into it as a user would. */
public class WorldManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Null until the first run; JUnit makes a new instance for each test, so no server carries
	 * over between tests.
	 */
	private ConsoleServer server;

	private String run(String... lines) throws Exception {
		if (server == null) {
			// Building the server creates the default world and enables the plugin, so the first
			// result also holds lines such as World created: world (NORMAL, NORMAL).
			server = new ConsoleServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		} else {
			// Later runs clear earlier output so that a result covers only their own lines.
			output.reset();
		}
		for (String line : lines) {
			server.handle(line);
		}
		// Joins the tasks scheduled with runTaskLater so that their output is in the result.
		server.stop();
		return output.toString("UTF-8");
	}

	private File file(String path) {
		return new File(folder.getRoot(), path);
	}

	private void writeConfig(String yaml) throws Exception {
		file("plugins/WorldManager").mkdirs();
		Files.write(file("plugins/WorldManager/config.yml").toPath(), yaml.getBytes("UTF-8"));
	}

	private String config(String path) {
		// Reads the config the plugin holds in memory, which can differ from config.yml on disk.
		return main.instance.getConfig().getString(path);
	}

	/** Creates a world through the menus: environment slot, world type slot, then the chat line. */
	private String create(int environment, int type, String chat) throws Exception {
		// Slot 5 of the main menu is Create new World; in these tests environment slots 1, 4 and 7
		// give NORMAL, NETHER and THE_END, and type slots 1, 5 and 7 give NORMAL, LARGE_BIOMES and
		// AMPLIFIED.
		return run("op", "/worldmanager", "click 5", "click " + environment, "click " + type, chat);
	}

	@Test
	public void startWritesTheDefaultAndLoadsRecordedWorlds() throws Exception {
		writeConfig("Worlds:\n  w1:\n    ENV: NETHER\n    TYPE: FLAT\n");
		assertTrue(run().contains("World created: w1 (NETHER, FLAT)"));
		// The written config lacks UseMultiverseCore, so finding it in the file shows the default
		// was added and saved at start.
		assertTrue(new String(Files.readAllBytes(file("plugins/WorldManager/config.yml").toPath()), "UTF-8").contains("UseMultiverseCore: false"));
	}

	@Test
	public void startLoadsNoWorldWithMultiverseCore() throws Exception {
		writeConfig("UseMultiverseCore: true\nWorlds:\n  w1:\n    ENV: NETHER\n    TYPE: FLAT\n");
		assertFalse(run().contains("w1"));
	}

	@Test
	public void commandOpensTheMainMenuOnlyWithPermission() throws Exception {
		// The first run also holds the default world's creation line, hence endsWith.
		assertTrue(run("/worldmanager").endsWith("\n[Player1] §cNo Permission!\n"));
		String menu = run("op", "/worldmanager", "click 0");
		assertTrue(menu.contains("  3: GRASS §aWorlds\n  5: EMERALD_BLOCK §aCreate new World\n(click cancelled)"));
	}

	@Test
	public void reloadKeepsEditsAndLoadsAddedWorldsOnlyWithPermission() throws Exception {
		assertTrue(run("/worldmanager reload").endsWith("\n[Player1] §cNo Permission!\n"));
		// Written after start, so only the reload below can bring in w2 and the Note key.
		writeConfig("UseMultiverseCore: false\nNote: kept\nWorlds:\n  w2:\n    ENV: THE_END\n    TYPE: NORMAL\n");
		String reload = run("op", "/worldmanager reload");
		assertTrue(reload.contains("World created: w2 (THE_END, NORMAL)"));
		assertTrue(reload.contains("§aPlugin successfully reloaded!"));
		assertEquals("kept", config("Note"));
	}

	@Test
	public void otherArgumentsAndTheConsoleGetTheUsage() throws Exception {
		assertTrue(run("op", "/worldmanager foo").endsWith("\n[Player1] /worldmanager [reload]\n"));
		assertEquals("[CONSOLE] /worldmanager [reload]\n", run("console worldmanager"));
	}

	@Test
	public void createMakesAndRecordsTheChosenWorld() throws Exception {
		// Only the first word, nw1, becomes the world name.
		String nether = create(4, 7, "nw1 extra words");
		assertTrue(nether.contains("§aPlease enter the World name."));
		assertTrue(nether.contains("World created: nw1 (NETHER, AMPLIFIED)\n[Player1] §aWorld successfully created!"));
		assertFalse(nether.contains("<Player1>"));
		assertTrue(file("nw1").isDirectory());
		assertEquals("AMPLIFIED", config("Worlds.nw1.TYPE"));
		// Leaves a creation waiting for a name; the next create picks new slots, and nw2 gets
		// those.
		run("/worldmanager", "click 5", "click 1", "click 1");
		assertTrue(create(7, 5, "nw2").contains("World created: nw2 (THE_END, LARGE_BIOMES)"));
		assertEquals("THE_END", config("Worlds.nw2.ENV"));
		assertEquals("<Player1> hi\n", run("hi"));
	}

	@Test
	public void createRefusesInvalidAndExistingNames() throws Exception {
		// A refused name keeps the prompt open, so world, the default world's name, and then w3
		// are read as further answers.
		String answers = create(1, 1, "../x") + run("world");
		assertTrue(answers.contains("§cInvalid world name."));
		assertTrue(answers.contains("§cThere is already a world called like this."));
		assertFalse(answers.contains("§aWorld successfully created!"));
		assertTrue(run("w3").contains("World created: w3 (NORMAL, NORMAL)"));
	}

	@Test
	public void worldListShowsEachWorldAndOpensItsOptions() throws Exception {
		create(4, 1, "n");
		create(7, 1, "e");
		String list = run("/worldmanager", "click 3", "click 8", "click 1");
		// Icons follow the environment: GRASS, NETHERRACK and ENDER_STONE for NORMAL, NETHER and
		// THE_END.
		assertTrue(list.contains("  0: GRASS world\n  1: NETHERRACK n\n  2: ENDER_STONE e\n"));
		assertTrue(list.endsWith("(click cancelled)\n(click cancelled)\nPlayer1 opened §8[§6WorldManager§8]\n  1: ENDER_PEARL §5Teleport to world\n  4: REDSTONE_BLOCK §cDelete world\n  7: BARRIER §4Unload world\n(click cancelled)\n"));
	}

	@Test
	public void teleportMovesThePlayerToTheWorld() throws Exception {
		create(1, 1, "t");
		assertTrue(run("/worldmanager", "click 3", "click 1", "click 1").contains("Player1 teleported to t"));
	}

	@Test
	public void deleteDropsWorldFolderAndEntry() throws Exception {
		create(1, 1, "d");
		// The player is first sent into d, and the output shows them moved to world before d is
		// unloaded.
		String delete = run("/worldmanager", "click 3", "click 1", "click 1", "/worldmanager", "click 3", "click 1", "click 4");
		assertTrue(delete.contains("Player1 teleported to world\nWorld unloaded: d\n[Player1] §aWorld successfully deleted!"));
		assertFalse(file("d").exists());
		assertNull(main.instance.getConfig().get("Worlds.d"));
		assertTrue(run("/worldmanager", "click 3", "click 0", "click 4").contains("[Player1] §cWorld could not be unloaded!"));
		assertTrue(file("world").isDirectory());
	}

	@Test
	public void unloadKeepsFolderAndEntry() throws Exception {
		create(1, 1, "u");
		assertTrue(run("/worldmanager", "click 3", "click 1", "click 7").contains("World unloaded: u\n[Player1] §aWorld successfully unloaded!"));
		assertTrue(file("u").isDirectory());
		assertEquals("NORMAL", config("Worlds.u.ENV"));
		assertTrue(run("/worldmanager", "click 3", "click 0", "click 7").endsWith("[Player1] §cWorld could not be unloaded!\n(click cancelled)\n"));
	}

	@Test
	public void unloadDropsTheEntryOfAWorldWithoutFolder() throws Exception {
		create(1, 1, "gone");
		file("gone").delete();
		run("/worldmanager", "click 3", "click 1", "click 7");
		assertNull(main.instance.getConfig().get("Worlds.gone"));
	}

	@Test
	public void multiverseCoreGetsImportAndRemove() throws Exception {
		writeConfig("UseMultiverseCore: true\n");
		// With no MultiverseCore loaded, the console's mvimport only gets Unknown command, yet
		// success is still reported; the environment goes lowercased, NORMAL as normal.
		assertTrue(create(1, 1, "mv").contains("[CONSOLE] Unknown command: mvimport mv normal\n[Player1] §aWorld successfully imported to MultiverseCore"));
		assertTrue(run("/worldmanager", "click 3", "click 1", "click 4").contains("[CONSOLE] Unknown command: mvremove mv\n[Player1] §aWorld successfully removed from MultiverseCore"));
	}
}
