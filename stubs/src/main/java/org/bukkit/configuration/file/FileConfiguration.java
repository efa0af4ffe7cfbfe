// Stand-in for Bukkit's FileConfiguration: the config's root, with defaults that copyDefaults writes where missing.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(Map<String, Object> values) {
		super(values);
	}

	/**
	 * Unlike Bukkit, get ignores defaults until copyDefaults(true) writes them.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			if (copy && get(entry.getKey()) == null) {
				set(entry.getKey(), entry.getValue());
			}
		}
	}
}
