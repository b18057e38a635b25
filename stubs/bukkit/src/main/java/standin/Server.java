// Stand-in for a server: it loads the plugin that plugin.yml names and runs the commands typed on
// standard input, one a line:
//   join NAME [PERMISSION ...]   puts a player online
//   NAME /COMMAND ARGS...        runs a command as that player
//   /COMMAND ARGS...             runs it as the console
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	public static void main(String[] args) throws Exception {
		String main = (String) JavaPlugin.description(Server.class.getClassLoader()).get("main");
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		CommandSender console = new CommandSender() {};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if(words[0].equals("join") && words.length > 1) {
				Bukkit.join(new PlainPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
				continue;
			}
			// The sender's name comes first unless the line starts with the command.
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? console : Bukkit.getPlayer(words[0]);
			if(sender == null || at >= words.length || !words[at].startsWith("/")) {
				if(!line.isBlank()) {
					System.out.println("Unknown player or line: " + line);
				}
				continue;
			}
			String label = words[at].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if(command == null) {
				System.out.println("Unknown command");
			}else {
				command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
			}
		}
		plugin.onDisable();
	}
}
