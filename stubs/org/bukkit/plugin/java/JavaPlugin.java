// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is the plug-in's base class: its data folder, its commands from plugin.yml, its resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;

	/** Called by the server before onEnable. */
	public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command plugin.yml declares under that name, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Copies a file of the plug-in's class path into the data folder. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		if (out.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The resource " + path + " is not in the plug-in");
			}
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("Could not save " + path, e);
		}
	}
}
