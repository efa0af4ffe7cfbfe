// Stand-in for Bukkit's Material: the old names that WorldManager's menus use.
package org.bukkit;

public enum Material {
	GRASS, EMERALD_BLOCK, NETHERRACK, ENDER_STONE, ENDER_PEARL, REDSTONE_BLOCK, BARRIER
}
