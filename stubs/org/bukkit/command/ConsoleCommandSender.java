// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is the server's console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
