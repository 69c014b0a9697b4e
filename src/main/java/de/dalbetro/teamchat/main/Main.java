/*
 * Plugin entry point: on enable it stores the instance, loads the config with defaults, fills the
 * static messages map, then registers the reload command and the chat listener. The map holds
 * colour-converted texts under prefix, noperm, noplayer and chat, plus the raw trigger. Other
 * classes read it, so it must be filled before any command or chat runs.
 */
package de.dalbetro.teamchat.main;

import de.dalbetro.teamchat.commands.ReloadCommand;
import de.dalbetro.teamchat.events.ChatEvent;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	
	public static Main getInstance(){
		return instance;
	}
	
	@Override
	public void onEnable() {
		 
		
		instance = this; 
		
		// Defaults are added after reloading, so copyDefaults fills only missing keys, and
		// saveConfig then writes them to disk.
		reloadConfig();
		createConfig();
		saveConfig();
	
		loadMessagesAndExtras();
		registerCommands();
		registerEvents();
		
		
		Bukkit.getConsoleSender().sendMessage(messages.get("prefix") + " §cTeamChat §7wurde §aaktiviert§7!");
		
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(messages.get("prefix") + " §cTeamChat §7wurde §cdeaktiviert§7!");
	}

	private void registerCommands() {
		getCommand("treload").setExecutor(new ReloadCommand());
	}
	
	private void registerEvents() {	
		PluginManager pm = Bukkit.getPluginManager();
		
		pm.registerEvents(new ChatEvent(), this);
	}
	
	private void createConfig() {
		getConfig().addDefault("messages.prefix", "&8[&cTeamChat&8]");
		getConfig().addDefault("messages.no-perm", "%PREFIX% &cDu hast keine Rechte auf diesen Befehl!");
		getConfig().addDefault("messages.no-player", "%PREFIX% &cDu musst ein Spieler sein!");
		getConfig().addDefault("messages.chat", "%PREFIX% &a%PLAYER% &8>> &e%MESSAGE%");
		getConfig().addDefault("trigger", "@");
		getConfig().options().copyDefaults(true);
	}
	
	public void loadMessagesAndExtras() {
		messages.put("prefix", loadMessage("messages.prefix"));
		messages.put("noperm", loadMessage("messages.no-perm"));
		messages.put("noplayer", loadMessage("messages.no-player"));
		messages.put("chat", loadMessage("messages.chat"));
		messages.put("trigger", getConfig().getString("trigger"));
		
	}
	
	private String loadMessage(String path) {
		// Turns & colour codes into section signs, e.g. "&8[&cTeamChat&8]" becomes
		// "§8[§cTeamChat§8]".
		return getConfig().getString(path).replace('&', '§');
	}
	
	/**
	 * Replaces only the first %PREFIX% with the stored prefix.
	 */
	public static String messageWithPrefix(String msg) {
		return msg.replaceFirst("%PREFIX%", Main.messages.get("prefix"));
	}
	
	public static HashMap<String, String> messages = new HashMap<>();
	
}
