// Stand-in for the Bukkit API: the players the host has put online.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Bukkit {
	
	private static Map<String, Player> players = new HashMap<>();
	
	public static Player getPlayer(String name) {
		return players.get(name);
	}
	
	// Called by the host when a player joins.
	public static void join(Player player) {
		players.put(player.getName(), player);
	}
}
