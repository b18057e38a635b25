// Stand-in for the Bukkit API: a plugin and the commands its plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	
	private Map<String, PluginCommand> commands;
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public PluginCommand getCommand(String name) {
		if(commands == null) {
			commands = new HashMap<>();
			Object declared = description(getClass().getClassLoader()).get("commands");
			if(declared instanceof Map) {
				for(Object command : ((Map<?, ?>) declared).keySet()) {
					commands.put(command.toString(), new PluginCommand(command.toString()));
				}
			}
		}
		return commands.get(name);
	}
	
	// Reads plugin.yml from the class path; the host reads main: from it too.
	public static Map<?, ?> description(ClassLoader loader) {
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if(in == null) {
				throw new IllegalStateException("plugin.yml is not on the class path");
			}
			return new Yaml().load(in);
		}catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
