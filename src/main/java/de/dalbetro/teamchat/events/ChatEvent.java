/*
 * Turns chat lines that start with the configured trigger into team chat. For a sender with the
 * chat or wildcard permission, the public message is cancelled and the trigger is stripped. The
 * remaining text is filled into the chat template and sent only to online players holding the
 * receive or wildcard permission.
 */
package de.dalbetro.teamchat.events;

import de.dalbetro.teamchat.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		
		if(!e.getMessage().startsWith(Main.messages.get("trigger"))) return;
		if(!e.getPlayer().hasPermission("teamchat.chat") && !e.getPlayer().hasPermission("teamchat.*")) return;
		
		e.setCancelled(true);
		
		// A message made of only the trigger has no text after it, so the sender is told to write
		// one.
		if(e.getMessage().equalsIgnoreCase(Main.messages.get("trigger"))) {
			e.getPlayer().sendMessage(Main.messages.get("prefix") + " §cDu musst eine Nachricht schreiben!");
			return;
		}
		
		final String playerName = e.getPlayer().getName();
		String prefix = "";
		if(Main.messages.get("chat").contains("%PREFIX%")) {
			prefix = Main.messages.get("prefix");
		}
		final String msg = e.getMessage().substring(Main.messages.get("trigger").length());
		String message = "";
			
		if(prefix == "") {
			message = Main.messages.get("chat").replace("%PLAYER%", playerName).replace("%MESSAGE%", msg).replace("&", "§");
		}else {
			message = Main.messages.get("chat").replace("%PREFIX%", prefix).replace("%PLAYER%", playerName).replace("%MESSAGE%", msg).replace("&", "§");
	    }
			
	    	for(Player all : Bukkit.getOnlinePlayers()) {
	    		if(all.hasPermission("teamchat.recieve") || all.hasPermission("teamchat.*")) {
	    			all.sendMessage(message);
	    		}
	    	}
	    	
			
		}
		
	}
