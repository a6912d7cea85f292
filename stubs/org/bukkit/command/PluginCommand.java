// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** Runs the executor; when it answers false, or none is set, the sender is shown the usage, as a server does. */
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, the command's declared permission is never tested here.
		if ((executor == null || !executor.onCommand(sender, this, label, args)) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
	}
}
