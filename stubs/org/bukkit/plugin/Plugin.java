// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a plug-in as the server's registries take it.
package org.bukkit.plugin;

public interface Plugin {
}
