// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	static Map<String, Player> players;
	static PluginManager pluginManager;
	
	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	
	/**
	 * Returns a new printing lambda on each call, not Bukkit's single console sender.
	 */
	public static CommandSender getConsoleSender() {
		return System.out::println;
	}
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
