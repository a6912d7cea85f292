// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is an online player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends OfflinePlayer, CommandSender {
	String getDisplayName();

	Location getLocation();

	boolean teleport(Location location);

	PlayerInventory getInventory();

	void setGameMode(GameMode mode);

	void kickPlayer(String message);
}
