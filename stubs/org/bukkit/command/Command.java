// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is the command a CommandExecutor is handed.
package org.bukkit.command;

public abstract class Command {
}
