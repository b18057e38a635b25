// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	
	public String getName();
	
	public boolean hasPermission(String permission);
	
	public void sendMessage(String message);
	
	public boolean isOnline();
}
