// Stand-in for a loaded Bukkit world: a name, an environment and a type; no terrain.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final String name;
	private final Environment environment;
	private final Location spawn = new Location(this);

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public Location getSpawnLocation() {
		return spawn;
	}

	/**
	 * Checks only the console server's one player, while Bukkit lists every player in this world.
	 */
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		Player player = Bukkit.getServer().player;
		if (player.location.getWorld() == this) {
			players.add(player);
		}
		return players;
	}
}
