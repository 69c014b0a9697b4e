// Stand-in for the Bukkit API: a plug-in, its commands, and its config.yml as a flat map with defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;
	private File configFile;
	private Map<String, Command> commands;
	
	public void init(File dataFolder, Map<String, Command> commands) {
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
	}
	
	public abstract void onEnable();
	
	public abstract void onDisable();
	
	public Command getCommand(String name) {
		return commands.get(name);
	}
	
	// The plug-in stands for its configuration and the configuration's options.
	public JavaPlugin getConfig() {
		return this;
	}
	
	public JavaPlugin options() {
		return this;
	}
	
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}
	
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}
	
	public String getString(String path) {
		// Paths are plain map keys, so nested YAML sections are not resolved through dotted paths
		// as in Bukkit.
		return Objects.toString(values.getOrDefault(path, defaults.get(path)), null);
	}
	
	public void reloadConfig() {
		try {
			// Reads only the file in the data folder, not the config.yml bundled in the jar that
			// Bukkit also uses for defaults.
			values = configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : new LinkedHashMap<>();
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void saveConfig() {
		if(copyDefaults) defaults.forEach(values::putIfAbsent);
		try {
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(values));
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
}
