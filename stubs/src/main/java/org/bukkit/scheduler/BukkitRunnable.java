// Stand-in for Bukkit's BukkitRunnable: the console server runs it later, holding the lock that its main thread holds for each line.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskLater(JavaPlugin plugin, long delay) {
		Bukkit.getServer().runLater(this, delay);
	}
}
