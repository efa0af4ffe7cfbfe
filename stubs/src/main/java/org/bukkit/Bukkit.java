// Stand-in for Bukkit's static front: only what WorldManager calls, handed on to the console server.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import console.ConsoleServer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	public static ConsoleServer server;

	public static ConsoleServer getServer() {
		return server;
	}

	public static PluginCommand getPluginCommand(String name) {
		return server.commands.get(name.toLowerCase());
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static List<World> getWorlds() {
		return new ArrayList<World>(server.worlds);
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	/**
	 * save is ignored here, while Bukkit saves the world first when it is true.
	 */
	public static boolean unloadWorld(String name, boolean save) {
		return server.unloadWorld(name);
	}

	public static File getWorldContainer() {
		return server.folder;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatch(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}
}
