package de.oblevo.punisher.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.Console;

/** The plug-in on the stand-in console, in a fresh plugins folder; run gives back what was printed since the last run. */
class ServerRun {
	final File plugins;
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

	/** Stops the server, sets a value in one of its files, and starts it again. */
	void edit(String name, String path, Object value) throws Exception {
		run("stop");
		YamlConfiguration yaml = yaml(name);
		yaml.set(path, value);
		yaml.save(file(name));
		start();
	}
}
