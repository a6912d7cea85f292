// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// keeps the tasks a plug-in schedules.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
