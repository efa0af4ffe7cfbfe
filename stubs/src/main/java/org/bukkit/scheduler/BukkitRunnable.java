// Stand-in for Bukkit's BukkitRunnable: the console server runs it later on a thread of its own.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
		Bukkit.getServer().runLater(this, delay);
	}
}
