// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a world whose blocks the plug-in reads and sets.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);
}
