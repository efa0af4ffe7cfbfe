// Stand-in for Bukkit's InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Inherits a cancelled flag, which Bukkit's close event lacks.
 */
public class InventoryCloseEvent extends Event {

	private final Player player;
	private final InventoryView view;

	public InventoryCloseEvent(Player player, InventoryView view) {
		this.player = player;
		this.view = view;
	}

	public Player getPlayer() {
		return player;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
