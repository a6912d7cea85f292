// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a player who has logged in and is now online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
	private final Player player;

	public PlayerJoinEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
