// Stand-in for Bukkit's Player: a place, an open inventory view and op as its only permission.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

	public Location location;
	private final InventoryView crafting = new InventoryView(this, new Inventory(5, "container.crafting"));
	private InventoryView view = crafting;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/**
	 * No InventoryOpenEvent is called here, unlike Bukkit.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(this, inventory);
		Bukkit.getServer().out.println(getName() + " opened " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				Bukkit.getServer().out.println("  " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
			}
		}
	}

	public void closeInventory() {
		if (view != crafting) {
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, view));
			view = crafting;
		}
	}

	/**
	 * No PlayerTeleportEvent is called here, unlike Bukkit.
	 */
	public void teleport(Location location) {
		this.location = location;
		Bukkit.getServer().out.println(getName() + " teleported to " + location.getWorld().getName());
	}
}
