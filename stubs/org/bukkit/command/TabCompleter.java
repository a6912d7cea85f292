// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// gives the completions for a command's last word.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
