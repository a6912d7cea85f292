// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// registers a listener's event handlers.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
