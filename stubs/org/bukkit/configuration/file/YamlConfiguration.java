// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// keeps a YAML file's values as sections nested under '.' paths, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public void load(File file) throws IOException, InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException(file + " does not hold a map");
		}
		root = section((Map<?, ?>) data);
	}

	/** Keys are kept as strings, a YAML key 0: too. */
	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> out = new LinkedHashMap<>();
		if (map != null) {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				Object v = e.getValue();
				out.put(String.valueOf(e.getKey()), v instanceof Map ? section((Map<?, ?>) v) : v);
			}
		}
		return out;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
	}

	private Object get(String path) {
		Object node = root;
		for (String part : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(part);
		}
		return node;
	}

	/** Any value's text, a section's too; null where nothing is. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A number's value; 0 where no number is. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/** The top level's keys (only getKeys(false) is called). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(root.keySet());
	}

	/** null removes; a plain value on the way is replaced by a section. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < parts.length - 1; i++) {
			Object next = node.get(parts[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				node.put(parts[i], next);
			}
			node = (Map<String, Object>) next;
		}
		if (value == null) {
			node.remove(parts[parts.length - 1]);
		} else {
			node.put(parts[parts.length - 1], value);
		}
	}
}
