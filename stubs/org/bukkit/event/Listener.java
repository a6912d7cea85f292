// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// marks a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener {
}
