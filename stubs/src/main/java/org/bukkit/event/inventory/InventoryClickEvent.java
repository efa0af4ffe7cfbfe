// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of the player's open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player player;
	private final InventoryView view;
	private final int rawSlot;
	private final ItemStack current;

	public InventoryClickEvent(Player player, InventoryView view, int rawSlot, ItemStack current) {
		this.player = player;
		this.view = view;
		this.rawSlot = rawSlot;
		this.current = current;
	}

	public Player getWhoClicked() {
		return player;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/**
	 * Returns the item given at construction, while Bukkit reads the clicked slot from the view.
	 */
	public ItemStack getCurrentItem() {
		return current;
	}
}
