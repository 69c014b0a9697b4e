/*
 * Lets a player with the reload or wildcard permission reread the config from disk, save it back
 * and rebuild the shared message map, while a console sender gets the no-player text.
 */
package de.dalbetro.teamchat.commands;

import de.dalbetro.teamchat.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(Main.messageWithPrefix(Main.messages.get("noplayer")));
			return false;
		}
		
		Player p = (Player)sender;
		
		if(!p.hasPermission("teamchat.reload") && !p.hasPermission("teamchat.*")) {
			p.sendMessage(Main.messageWithPrefix(Main.messages.get("noperm")));
			return false;
		}
		
		
		Main.getInstance().reloadConfig();
		Main.getInstance().saveConfig();
		// Runs after reloadConfig so the message map picks up the freshly read values.
		Main.getInstance().loadMessagesAndExtras();
		p.sendMessage(Main.messages.get("prefix") + " §7Die Config wurde neugeladen!");
		
		
		return true;
	}

}
