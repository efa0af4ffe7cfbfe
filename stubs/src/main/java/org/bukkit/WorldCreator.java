// Stand-in for Bukkit's WorldCreator: the console server makes or finds the world.
package org.bukkit;

public class WorldCreator {

	public final String name;
	public World.Environment environment = World.Environment.NORMAL;
	public WorldType type = WorldType.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public World createWorld() {
		return Bukkit.getServer().createWorld(this);
	}
}
