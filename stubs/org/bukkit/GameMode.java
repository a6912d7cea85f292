// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// names the game mode the plug-in sets.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
