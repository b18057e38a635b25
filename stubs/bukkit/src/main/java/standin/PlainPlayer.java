// Stand-in for a server's player: a name and the permissions it was given. It keeps and prints
// each message it gets.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlainPlayer implements Player {
	
	private String name;
	private List<String> permissions;
	public List<String> messages = new ArrayList<>();
	
	public PlainPlayer(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
	
	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}
}
