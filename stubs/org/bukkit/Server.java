// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is what the plug-in asks of the server; org.bukkit.standin.Console answers it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	/** An online player by name, or null. */
	Player getPlayer(String name);

	/** The player of that name, online or not; his UUID is the one he has online. */
	OfflinePlayer getOfflinePlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	World getWorld(String name);
}
