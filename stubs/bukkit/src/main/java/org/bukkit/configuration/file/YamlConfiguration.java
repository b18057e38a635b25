// Stand-in for the Bukkit API: a YAML file read and written through snakeyaml, with dotted paths
// over nested sections and defaults that stand in for absent paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	
	private Map<String, Object> root = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();
	private Options options = new Options();
	
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.isFile()) {
			try {
				Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
				if(loaded != null) {
					config.root = loaded;
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
	
	// The section that holds the path's last key, created on the way when create is true.
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1 && section != null; i++) {
			Object child = section.get(keys[i]);
			if(!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}
	
	private static String lastKey(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}
	
	private boolean contains(String path) {
		Map<String, Object> section = section(path, false);
		return section != null && section.containsKey(lastKey(path));
	}
	
	public Object get(String path) {
		return contains(path) ? section(path, false).get(lastKey(path)) : defaults.get(path);
	}
	
	public void set(String path, Object value) {
		// A null value is stored under the key here, so get then returns null instead of the
		// default; Bukkit removes the key.
		section(path, true).put(lastKey(path), value);
	}
	
	public void addDefault(String path, Object value) {
		// Defaults are kept under their whole path, so get on a parent path of a default gives
		// null, where Bukkit gives a section.
		defaults.put(path, value);
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object values = get(path);
		if(values instanceof List) {
			for(Object value : (List<?>) values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public Options options() {
		return options;
	}
	
	public void save(File file) throws IOException {
		if(options.copyDefaults) {
			for(Map.Entry<String, Object> entry : defaults.entrySet()) {
				if(!contains(entry.getKey())) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(dumper).dump(root, writer);
		}
	}
	
	public static class Options {
		
		private boolean copyDefaults;
		
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
