// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// is a player's inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	/** Every slot, null where it is empty. */
	ItemStack[] getContents();

	void clear();

	/** Puts each stack into the first empty slot; returns those that found none. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	void setItem(int index, ItemStack item);

	/** The stack in the main hand, AIR when it is empty. */
	ItemStack getItemInMainHand();
}
