// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// says that a file is no valid YAML.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
