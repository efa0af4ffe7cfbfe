// Stand-in for Bukkit's JavaPlugin: its config is config.yml in the data folder, read and written as YAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, no config.yml bundled in the jar becomes the defaults, and invalid YAML
	 * throws instead of being logged.
	 */
	public void reloadConfig() {
		Map<String, Object> values = null;
		try (Reader reader = new InputStreamReader(new FileInputStream(new File(dataFolder, "config.yml")), "UTF-8")) {
			values = new Yaml().load(reader);
		} catch (IOException e) {
			// no config.yml yet: an empty config
		}
		config = new FileConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dataFolder.mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dataFolder, "config.yml")), "UTF-8")) {
			new Yaml(options).dump(getConfig().values, writer);
		} catch (IOException e) {
			Bukkit.getServer().out.println("Could not save config.yml: " + e);
		}
	}
}
