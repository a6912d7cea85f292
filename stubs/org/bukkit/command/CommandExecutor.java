// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// runs a command; false makes the server show the command's usage.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
