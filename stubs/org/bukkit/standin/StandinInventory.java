// Stand-in for a Minecraft server's player inventory (no registry reachable here serves
// Bukkit or a server): 36 slots, the main hand is slot 0.
package org.bukkit.standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	@Override
	public ItemStack[] getContents() {
		return slots.clone();
	}

	@Override
	public void clear() {
		Arrays.fill(slots, null);
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int free = Arrays.asList(slots).indexOf(null);
			if (free < 0) {
				left.put(i, items[i]);
			} else {
				slots[free] = items[i];
			}
		}
		return left;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
	}
}
