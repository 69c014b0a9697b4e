// Stand-in for the Bukkit server: loads the plug-in of plugin.yml and runs console lines.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer {
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final JavaPlugin plugin;
	
	public StubServer(File pluginsFolder) throws Exception {
		Bukkit.players = new LinkedHashMap<>();
		Bukkit.pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>)description.get("commands")).keySet()) {
			commands.put((String)name, new Command());
		}
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String)description.get("name")), commands);
		plugin.onEnable();
	}
	
	public void run(String line) throws Exception {
		String[] words = line.split(" ");
		switch(words[0]) {
		case "join" -> Bukkit.players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
		case "chat" -> {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(Bukkit.players.get(words[1]), line.split(" ", 3)[2]);
			// The chat event is handled synchronously on the calling thread, whereas Bukkit fires
			// it asynchronously.
			Bukkit.pluginManager.callEvent(event);
			if(!event.isCancelled()) {
				// Every online player gets a fixed "<name> message" line; Bukkit would use the
				// event's format and recipients.
				Bukkit.getOnlinePlayers().forEach(all -> all.sendMessage("<" + words[1] + "> " + event.getMessage()));
			}
		}
		case "cmd" -> commands.get(words[2]).execute(words[1].equals("console") ? Bukkit.getConsoleSender() : Bukkit.players.get(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
		case "stop" -> plugin.onDisable();
		}
	}
	
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new File("plugins"));
		Scanner console = new Scanner(System.in);
		String line;
		while(console.hasNextLine() && !(line = console.nextLine()).equals("stop")) {
			server.run(line);
		}
		server.run("stop");
	}
}
