/*
 * Builds the plugin's inventory menus and records, in static maps shared by every caller, which
 * menu each player has open and what they selected. Every open method follows the same steps:
 * close the current view, fill a fresh inventory with named items at fixed slots, open it, then
 * store a menu key in menuByPlayer. All menus share one title, so that key is the only thing here
 * that tells them apart. World creation goes through the environment menu and then the world type
 * menu. environmentByPlayer, worldTypeByPlayer and playerList are declared here but never written
 * in this class.
 */
package me.Nick.WM.menus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Nick.WM.main.main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WorldManagerMenus {
	
	/**
	 * Read once when the class is first initialised, so it holds whatever main.instance is at that
	 * moment.
	 */
	static main plugin = main.instance;
	
	// name of the menu each player currently has open
	public static HashMap<Player, String> menuByPlayer = new HashMap<Player, String>();
	public static HashMap<Player, World.Environment> environmentByPlayer = new HashMap<Player, World.Environment>();
	public static HashMap<Player, WorldType> worldTypeByPlayer = new HashMap<Player, WorldType>();
	public static ArrayList<Player> playerList = new ArrayList<Player>();
	public static HashMap<Player, String> selectedWorldByPlayer = new HashMap<Player, String>();
	
	public static void openMainMenu(Player player){
		// Closing first drops any open view before the new inventory is shown.
		player.getOpenInventory().close();
		// A single row of nine slots; items at slots 3 and 5 leave one empty slot between them.
		Inventory inv = Bukkit.createInventory(null, 9, "§8[§6WorldManager§8]");
		ItemStack worlds = new ItemStack(Material.GRASS);
		ItemMeta worldsm = worlds.getItemMeta();
		worldsm.setDisplayName("§aWorlds");
		List<String> worldslore = new ArrayList<String>();
		worldslore.add("§eClick to see all worlds");
		worldsm.setLore(worldslore);
		worlds.setItemMeta(worldsm);
		ItemStack createw = new ItemStack(Material.EMERALD_BLOCK);
		ItemMeta createwm = createw.getItemMeta();
		createwm.setDisplayName("§aCreate new World");
		createw.setItemMeta(createwm);
		inv.setItem(3, worlds);
		inv.setItem(5, createw);
		player.openInventory(inv);
		// put replaces any earlier key for this player, so the map holds only the most recently
		// opened menu.
		menuByPlayer.put(player, "main");
	}
	
	public static void openWorldListMenu(Player player){
		player.getOpenInventory().close();
		// Six rows give 54 slots. addItem fills the first free slot for each world in load order,
		// and any world past the 54th is left out of the menu.
		Inventory inv = Bukkit.createInventory(null, 54, "§8[§6WorldManager§8]");
		for(World world : Bukkit.getWorlds()){
			ItemStack wstack = null;
			if(world.getEnvironment().equals(World.Environment.NETHER)){
				wstack = new ItemStack(Material.NETHERRACK);
			}else if(world.getEnvironment().equals(World.Environment.NORMAL)){
				wstack = new ItemStack(Material.GRASS);
			}else if(world.getEnvironment().equals(World.Environment.THE_END)){
				wstack = new ItemStack(Material.ENDER_STONE);
			}
			ItemMeta wstackm = wstack.getItemMeta();
			// The display name is the bare world name with no colour prefix, unlike every other
			// menu item in this class.
			wstackm.setDisplayName(world.getName());
			wstack.setItemMeta(wstackm);
			inv.addItem(wstack);
		}
		player.openInventory(inv);
		menuByPlayer.put(player, "worldlist");
	}
	
	/**
	 * First creation step, stored under "createworld1"; slots 1, 4 and 7 spread the three
	 * environments across the row.
	 */
	public static void openEnvironmentMenu(Player player){
		player.getOpenInventory().close();
		Inventory inv = Bukkit.createInventory(null, 9, "§8[§6WorldManager§8]");
		ItemStack normal = new ItemStack(Material.GRASS);
		ItemMeta normalm = normal.getItemMeta();
		normalm.setDisplayName("§aNormal");
		normal.setItemMeta(normalm);
		ItemStack nether = new ItemStack(Material.NETHERRACK);
		ItemMeta netherm = nether.getItemMeta();
		netherm.setDisplayName("§cNether");
		nether.setItemMeta(netherm);
		ItemStack end = new ItemStack(Material.ENDER_STONE);
		ItemMeta endm = end.getItemMeta();
		endm.setDisplayName("§bThe End");
		end.setItemMeta(endm);
		inv.setItem(1, normal);
		inv.setItem(4, nether);
		inv.setItem(7, end);
		player.openInventory(inv);
		menuByPlayer.put(player, "createworld1");
	}
	
	/**
	 * Second creation step, stored under "createworld2". All four items use the same material, so
	 * only the display name tells them apart. Slot order is normal 1, flat 3, large biomes 5,
	 * amplified 7, which differs from the order they are built in.
	 */
	public static void openWorldTypeMenu(Player player){
		player.getOpenInventory().close();
		Inventory inv = Bukkit.createInventory(null, 9, "§8[§6WorldManager§8]");
		ItemStack normal = new ItemStack(Material.GRASS);
		ItemMeta normalm = normal.getItemMeta();
		normalm.setDisplayName("§aNormal");
		normal.setItemMeta(normalm);
		ItemStack flat = new ItemStack(Material.GRASS);
		ItemMeta flatm = flat.getItemMeta();
		flatm.setDisplayName("§aFlat");
		flat.setItemMeta(flatm);
		ItemStack amplf = new ItemStack(Material.GRASS);
		ItemMeta amplfm = amplf.getItemMeta();
		amplfm.setDisplayName("§aAmplified");
		amplf.setItemMeta(amplfm);
		ItemStack largeb = new ItemStack(Material.GRASS);
		ItemMeta largebm = largeb.getItemMeta();
		largebm.setDisplayName("§aLarge Biomes");
		largeb.setItemMeta(largebm);
		inv.setItem(1, normal);
		inv.setItem(3, flat);
		inv.setItem(5, largeb);
		inv.setItem(7, amplf);
		player.openInventory(inv);
		menuByPlayer.put(player, "createworld2");
	}
	
	public static void openWorldOptionsMenu(Player player, String world){
		player.getOpenInventory().close();
		Inventory inv = Bukkit.createInventory(null, 9, "§8[§6WorldManager§8]");
		ItemStack tp = new ItemStack(Material.ENDER_PEARL);
		ItemMeta tpm = tp.getItemMeta();
		tpm.setDisplayName("§5Teleport to world");
		tp.setItemMeta(tpm);
		ItemStack delete = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta deletem = delete.getItemMeta();
		deletem.setDisplayName("§cDelete world");
		delete.setItemMeta(deletem);
		ItemStack unload = new ItemStack(Material.BARRIER);
		ItemMeta unloadm = unload.getItemMeta();
		unloadm.setDisplayName("§4Unload world");
		unload.setItemMeta(unloadm);
		inv.setItem(1, tp);
		inv.setItem(4, delete);
		inv.setItem(7, unload);
		player.openInventory(inv);
		menuByPlayer.put(player, "worldoptions");
		// The world name is stored exactly as passed and replaces any earlier selection.
		selectedWorldByPlayer.put(player, world);
	}
	
}
