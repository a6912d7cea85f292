// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// names the materials the plug-in uses, and AIR for an empty place.
package org.bukkit;

public enum Material {
	AIR, STONE, IRON_ORE, BONE, WOOD_PICKAXE
}
