// Stand-in for a Minecraft server's player (no registry reachable here serves Bukkit or a
// server): his UUID is made as an offline-mode server makes it, so he keeps his data across
// joins; an op has every permission, every player those plugin.yml gives by default.
package org.bukkit.standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {
	private final Console server;
	private final String name;
	private final StandinInventory inventory = new StandinInventory();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	boolean op;

	StandinPlayer(Console server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	@Override
	public Player getPlayer() {
		return isOnline() ? this : null;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || server.isDefaultPermission(permission);
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location to) {
		location = to;
		server.print(name + " teleported to " + to);
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
