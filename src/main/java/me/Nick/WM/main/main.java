/*
 * Bukkit plugin entry point: registers a listener and the worldmanager command, adds the
 * UseMultiverseCore default to the config, then recreates each world listed under Worlds unless
 * that flag is set.
 */
package me.Nick.WM.main;

import me.Nick.WM.commands.WorldManagerCommand;
import me.Nick.WM.listeners.WorldManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	/**
	 * Set in onEnable; the static methods reach the config through it.
	 */
	public static main instance;

	public static boolean useMultiverseCore = false;

	public void onEnable() {

		instance = this;

		PluginManager plm = Bukkit.getServer().getPluginManager();

		plm.registerEvents(new WorldManager(this), this);

		Bukkit.getPluginCommand("worldmanager").setExecutor(new WorldManagerCommand(this));

		getConfig().addDefault("UseMultiverseCore", false);
		// Copies the default into the saved file so the key appears for editing.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();

		// Must precede loadWorlds, which checks the flag.
		readMultiverseSetting();

		loadWorlds();

	}

	public static void loadWorlds() {
		// Multiverse-Core manages the worlds itself
		if (useMultiverseCore) {
			return;
		}

		if (instance.getConfig().get("Worlds") != null) {

			for (String worldName : instance.getConfig().getConfigurationSection("Worlds").getKeys(false)) {

				String environment = instance.getConfig().getString("Worlds." + worldName + ".ENV");

				String worldType = instance.getConfig().getString("Worlds." + worldName + ".TYPE");

				WorldCreator creator = new WorldCreator(worldName);

				// valueOf throws for a missing or misspelled ENV or TYPE value, ending the loop.
				creator.environment(World.Environment.valueOf(environment));
				creator.type(WorldType.valueOf(worldType));

				creator.createWorld();
			}
		}
	}

	public static void reloadWorlds() {
		// Reads the in-memory config, so disk edits need reloadConfig first.
		readMultiverseSetting();
		loadWorlds();
	}

	public static void readMultiverseSetting() {
		useMultiverseCore = instance.getConfig().getBoolean("UseMultiverseCore");
	}
}
