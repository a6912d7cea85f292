package de.oblevo.punisher.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.Console;

/** The plug-in on the stand-in console, in a fresh plugins folder; run gives back what was printed since the last run. */
class ServerRun {
	final File plugins;
	/**
	 * Holds what the console printed since the last run, which clears it.
	 */
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private Console console;

	ServerRun() throws Exception {
		plugins = Files.createTempDirectory("punisher").toFile();
		start();
	}

	void start() throws Exception {
		console = new Console(plugins, new PrintStream(bytes, true, "UTF-8"));
		console.start();
	}

	String run(String... lines) {
		for (String line : lines) {
			console.line(line);
		}
		String out = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		bytes.reset();
		return out;
	}

	static String uuid(String name) {
		// The name-based UUID offline-mode servers give; the YAML files are keyed by it.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	File file(String name) {
		return new File(plugins, "Punisher/" + name);
	}

	YamlConfiguration yaml(String name) throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(file(name));
		return yaml;
	}

	/** Stops the server, sets values (path, value, ...) in one of its files, and starts it again. */
	void edit(String name, Object... pathsAndValues) throws Exception {
		// Stopping first lets the plug-in save on disable before the edit, not over it; the
		// restart leaves nobody online.
		run("stop");
		YamlConfiguration yaml = yaml(name);
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			// A null value removes the path.
			yaml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		yaml.save(file(name));
		start();
	}

	/** An op, mod, sets up the jail: ore spots at x 10-19, y 63, z 5, prison 0 60 0 to 30 70 30, entry 5 64 5, exit 50 64 50. */
	String setUpJail() {
		List<String> lines = new ArrayList<>(Arrays.asList("join mod op", "mod give BONE"));
		for (int n = 0; n < 10; n++) {
			// "1" + n gives x 10 to 19 for ore spots 0 to 9.
			lines.add("mod left 1" + n + " 63 5");
			lines.add("mod /punisher ore " + n);
		}
		lines.addAll(Arrays.asList("mod left 0 60 0", "mod right 30 70 30", "mod /punisher prison",
				"mod tp 5 64 5", "mod /punisher warp in", "mod tp 50 64 50", "mod /punisher warp out"));
		return run(lines.toArray(new String[0]));
	}

	static Material block(int x, int y, int z) {
		return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
	}
}
