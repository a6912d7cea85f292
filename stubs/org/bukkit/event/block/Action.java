// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// names the clicks on a block.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
