// Stand-in for Bukkit's FileConfiguration, not the real one: a YAML file's keys, with the jar's
// config.yml answering for the keys that the file lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.values = file.exists() ? load(new FileInputStream(file)) : Map.of();
		this.defaults = load(defaults);
	}

	private static Map<String, Object> load(InputStream in) throws IOException {
		try (in) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? Map.of() : map;
		}
	}

	private Object get(String path) {
		// Top-level keys only: a dotted path is not followed into sections, unlike Bukkit's.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public FileConfiguration options() {
		return this;
	}

	// Defaults answer for missing keys whether copied or not; copying matters only to saving, which ChatAdmin never does.
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}
}
