/*
 * Drives a chest-menu world manager through its clicks, closes and chat, and tidies the config
 * after worlds unload. Each click handler matches the top inventory's title and cancels the click.
 * It then acts only when the click lands in that top inventory and the player's page key in
 * WorldManagerMenus names its page. Creating a world runs from the main page to the environment
 * page ("createworld1") and the type page ("createworld2"). The choices are stored per player, and
 * adding the player to playerList makes their next chat message the world name. The options page
 * teleports to a world, unloads it, or unloads and deletes it, and deleting also updates the
 * plugin config's "Worlds." section.
 */
package me.Nick.WM.listeners;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import me.Nick.WM.main.main;
import me.Nick.WM.menus.WorldManagerMenus;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldManager implements Listener {
	
	/**
	 * Shared by every handler for config access and task scheduling; assigned when the listener is
	 * constructed.
	 */
	static main mainPlugin;
	
	/**
	 * Reads main.instance rather than the argument, so main.instance must already be set when this
	 * listener is built.
	 */
	public WorldManager(main plugin) {
		WorldManager.mainPlugin = main.instance;
	}
	
	/**
	 * Closing the menu drops the page key and selected world. Environment and type are kept while
	 * the player waits to type a name, or when the closed page was "createworld1", so the
	 * environment picked there reaches the type page. A close with no stored page throws on
	 * menu.equals and is swallowed, leaving the choices in place.
	 */
	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent e) {
		try {
			if (e.getInventory().getName().equalsIgnoreCase("§8[§6WorldManager§8]")) {
				final Player p = (Player)e.getPlayer();
				final String menu = WorldManagerMenus.menuByPlayer.remove(p);
				WorldManagerMenus.selectedWorldByPlayer.remove(p);
				if (!WorldManagerMenus.playerList.contains(p) && !menu.equals("createworld1")) {
					WorldManagerMenus.environmentByPlayer.remove(p);
					WorldManagerMenus.worldTypeByPlayer.remove(p);
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onMainMenuClick(final InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		try {
			// Cancelling here also blocks clicks in the player's own inventory while any manager
			// page is open.
			if (e.getInventory() != null && p.getOpenInventory().getTopInventory().getName().equals("§8[§6WorldManager§8]")) {
				e.setCancelled(true);
				// All four click handlers receive every click, so the page key decides which one
				// acts; clicks in the bottom inventory stop here.
				if (!p.getOpenInventory().getTopInventory().equals(e.getInventory()) || !WorldManagerMenus.menuByPlayer.get(p).equals("main")) {
					return;
				}
				// Slot 3 lists worlds; slot 5 begins creation with the environment page.
				if (e.getRawSlot() == 3) {
					WorldManagerMenus.openWorldListMenu(p);
				}
				else if (e.getRawSlot() == 5) {
					WorldManagerMenus.openEnvironmentMenu(p);
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onCreateWorld1Click(final InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		try {
			if (e.getInventory() != null && p.getOpenInventory().getTopInventory().getName().equals("§8[§6WorldManager§8]")) {
				e.setCancelled(true);
				if (!p.getOpenInventory().getTopInventory().equals(e.getInventory()) || !WorldManagerMenus.menuByPlayer.get(p).equals("createworld1")) {
					return;
				}
				// Slots 1, 4 and 7 store NORMAL, NETHER or THE_END before the type page opens.
				if (e.getRawSlot() == 1) {
					WorldManagerMenus.environmentByPlayer.put(p, World.Environment.NORMAL);
					WorldManagerMenus.openWorldTypeMenu(p);
				}
				else if (e.getRawSlot() == 4) {
					WorldManagerMenus.environmentByPlayer.put(p, World.Environment.NETHER);
					WorldManagerMenus.openWorldTypeMenu(p);
				}
				else if (e.getRawSlot() == 7) {
					WorldManagerMenus.environmentByPlayer.put(p, World.Environment.THE_END);
					WorldManagerMenus.openWorldTypeMenu(p);
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onCreateWorld2Click(final InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		try {
			if (e.getInventory() != null && p.getOpenInventory().getTopInventory().getName().equals("§8[§6WorldManager§8]")) {
				e.setCancelled(true);
				if (!p.getOpenInventory().getTopInventory().equals(e.getInventory()) || !WorldManagerMenus.menuByPlayer.get(p).equals("createworld2")) {
					return;
				}
				// Slots 1, 3, 5 and 7 pick NORMAL, FLAT, LARGE_BIOMES or AMPLIFIED.
				if (e.getRawSlot() == 1) {
					// The player joins playerList before the inventory closes, so onInventoryClose
					// keeps the environment and type for the chat step.
					WorldManagerMenus.playerList.add(p);
					WorldManagerMenus.worldTypeByPlayer.put(p, WorldType.NORMAL);
					p.getOpenInventory().close();
					p.sendMessage("§aPlease enter the World name.");
				}
				else if (e.getRawSlot() == 3) {
					WorldManagerMenus.playerList.add(p);
					WorldManagerMenus.worldTypeByPlayer.put(p, WorldType.FLAT);
					p.getOpenInventory().close();
					p.sendMessage("§aPlease enter the World name.");
				}
				else if (e.getRawSlot() == 5) {
					WorldManagerMenus.playerList.add(p);
					WorldManagerMenus.worldTypeByPlayer.put(p, WorldType.LARGE_BIOMES);
					p.getOpenInventory().close();
					p.sendMessage("§aPlease enter the World name.");
				}
				else if (e.getRawSlot() == 7) {
					WorldManagerMenus.playerList.add(p);
					WorldManagerMenus.worldTypeByPlayer.put(p, WorldType.AMPLIFIED);
					p.getOpenInventory().close();
					p.sendMessage("§aPlease enter the World name.");
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onWorldOptionsClick(final InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		try {
			if (e.getInventory() != null && p.getOpenInventory().getTopInventory().getName().equals("§8[§6WorldManager§8]")) {
				e.setCancelled(true);
				if (!p.getOpenInventory().getTopInventory().equals(e.getInventory()) || !WorldManagerMenus.menuByPlayer.get(p).equals("worldoptions")) {
					return;
				}
				// Slot 1 teleports to the selected world's spawn, 4 deletes it, 7 unloads it.
				final String world = WorldManagerMenus.selectedWorldByPlayer.get(p);
				if (e.getRawSlot() == 1) {
					p.teleport(Bukkit.getWorld(world).getSpawnLocation());
					p.getOpenInventory().close();
				}
				else {
					if (e.getRawSlot() == 4) {
						// Everyone in the world is moved to the spawn of the first world in
						// Bukkit.getWorlds(), because unloadWorld fails while players remain.
						for (final Player worldPlayer : Bukkit.getWorld(world).getPlayers()) {
							worldPlayer.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
						}
						// The true argument saves chunks first; if the unload fails, nothing is
						// deleted or removed from the config.
						if (!Bukkit.unloadWorld(world, true)) {
							p.sendMessage("§cWorld could not be unloaded!");
							return;
						}
						final File folder = new File(Bukkit.getWorldContainer().getPath() + File.separator + world);
						// The folder is deleted only when its canonical path lies inside the world
						// container.
						if (isInWorldContainer(folder)) {
							deleteRecursive(folder);
						}
						p.sendMessage("§aWorld successfully deleted!");
						p.getOpenInventory().close();
						// Setting "Worlds.<name>" to null removes the whole section, including ENV
						// and TYPE; it is saved and then reloaded.
						WorldManager.mainPlugin.getConfig().set("Worlds." + world, null);
						WorldManager.mainPlugin.saveConfig();
						WorldManager.mainPlugin.reloadConfig();
						if (main.useMultiverseCore) {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mvremove " + world);
							p.sendMessage("§aWorld successfully removed from MultiverseCore");
						}
						return;
					}
					if (e.getRawSlot() == 7) {
						for (final Player worldPlayer : Bukkit.getWorld(world).getPlayers()) {
							worldPlayer.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
						}
						if (!Bukkit.unloadWorld(world, true)) {
							p.sendMessage("§cWorld could not be unloaded!");
							return;
						}
						p.sendMessage("§aWorld successfully unloaded!");
						p.getOpenInventory().close();
					}
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onWorldListClick(final InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		try {
			if (e.getInventory() != null && p.getOpenInventory().getTopInventory().getName().equals("§8[§6WorldManager§8]")) {
				e.setCancelled(true);
				if (!p.getOpenInventory().getTopInventory().equals(e.getInventory()) || !WorldManagerMenus.menuByPlayer.get(p).equals("worldlist")) {
					return;
				}
				// Raw slots 0 to 53 are the top inventory of a six-row chest. The clicked item's
				// display name is taken as the world name.
				if (e.getCurrentItem() != null && e.getRawSlot() >= 0 && e.getRawSlot() <= 53) {
					final String world = e.getCurrentItem().getItemMeta().getDisplayName();
					WorldManagerMenus.openWorldOptionsMenu(p, world);
				}
			}
		}
		catch (Exception ex) {}
	}
	
	@EventHandler
	public void onPlayerChat(final PlayerChatEvent e) {
		final Player p = e.getPlayer();
		// Only players waiting to name a world are handled; cancelling keeps the name out of
		// public chat.
		if (WorldManagerMenus.playerList.contains(p)) {
			e.setCancelled(true);
			final String[] split = e.getMessage().split(" ");
			// Only the first word counts: "my world" creates "my".
			final String name = split[0];
			final File target = new File(Bukkit.getWorldContainer().getPath() + File.separator + name);
			// Names such as "../x" resolve outside the container and are refused; the player stays
			// in playerList and may try again.
			if (!isInWorldContainer(target)) {
				p.sendMessage("§cInvalid world name.");
				return;
			}
			// Bukkit.getWorld only sees loaded worlds, so a name already loaded is rejected and
			// the player can send another.
			if (Bukkit.getWorld(name) == null) {
				p.sendMessage("§aCreating world §6" + name + "...");
				final WorldCreator creator = new WorldCreator(name);
				creator.environment(WorldManagerMenus.environmentByPlayer.get(p));
				creator.type(WorldManagerMenus.worldTypeByPlayer.get(p));
				creator.createWorld();
				p.sendMessage("§aWorld successfully created!");
				// ENV and TYPE are stored as enum names under "Worlds.<name>".
				WorldManager.mainPlugin.getConfig().set("Worlds." + name + ".ENV", WorldManagerMenus.environmentByPlayer.get(p).toString());
				WorldManager.mainPlugin.getConfig().set("Worlds." + name + ".TYPE", WorldManagerMenus.worldTypeByPlayer.get(p).toString());
				WorldManager.mainPlugin.saveConfig();
				WorldManager.mainPlugin.reloadConfig();
				if (main.useMultiverseCore) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mvimport " + name + " normal");
					p.sendMessage("§aWorld successfully imported to MultiverseCore");
				}
				WorldManagerMenus.environmentByPlayer.remove(p);
				WorldManagerMenus.worldTypeByPlayer.remove(p);
				// Removing the singleton clears every copy of the player, in case repeated clicks
				// on the type page added them more than once.
				WorldManagerMenus.playerList.removeAll(Collections.singleton(p));
			}
			else {
				p.sendMessage("§cThere is already a world called like this.");
			}
		}
	}
	
	/**
	 * The check waits 5 ticks, about a quarter second at 20 ticks per second, before testing the
	 * folder. Entries are removed only if they still exist, so a world already cleared by the
	 * delete option is not saved again.
	 */
	@EventHandler
	public void onWorldUnload(final WorldUnloadEvent e) {
		final String name = e.getWorld().getName();
		// Shortly after unloading, drop the config entry of a world whose folder no longer exists
		new BukkitRunnable() {
			public void run() {
				final File folder = new File(Bukkit.getWorldContainer().getPath() + File.separator + name);
				if (!folder.exists() && WorldManager.mainPlugin.getConfig().get("Worlds." + name) != null) {
					WorldManager.mainPlugin.getConfig().set("Worlds." + name, null);
					WorldManager.mainPlugin.saveConfig();
					WorldManager.mainPlugin.reloadConfig();
				}
			}
		}.runTaskLater(WorldManager.mainPlugin, 5L);
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. Adding the separator means "/srv/worlds2"
	 * does not count as inside "/srv/worlds". Any IOException makes the answer false.
	 */
	private static boolean isInWorldContainer(final File folder) {
		try {
			final String base = Bukkit.getWorldContainer().getCanonicalPath();
			final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return folder.getCanonicalPath().startsWith(prefix);
		}
		catch (IOException ex) {
			return false;
		}
	}
	
	/**
	 * Deletes children depth first, then the file itself. listFiles returns null for a plain file,
	 * so the loop is skipped, and delete's result is ignored.
	 */
	void deleteRecursive(final File file) {
		final File[] contents = file.listFiles();
		if (contents != null) {
			for (final File f : contents) {
				deleteRecursive(f);
			}
		}
		file.delete();
	}
}
