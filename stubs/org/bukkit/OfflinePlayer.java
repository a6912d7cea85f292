// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a player whether he is online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();

	/** The online player, or null. */
	Player getPlayer();
}
