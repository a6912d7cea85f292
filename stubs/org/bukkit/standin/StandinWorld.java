// Stand-in for a Minecraft server's world (no registry reachable here serves Bukkit or a
// server): one world whose blocks are kept in memory, AIR where nothing was placed.
package org.bukkit.standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandinWorld implements World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();

	public StandinWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		return new Block() {
			public Material getType() {
				return blocks.getOrDefault(key, Material.AIR);
			}

			public void setType(Material type) {
				blocks.put(key, type);
			}

			public Location getLocation() {
				return new Location(StandinWorld.this, x, y, z, 0, 0);
			}
		};
	}
}
