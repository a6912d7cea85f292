// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is whoever runs a command: a player or the console.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
