// Stand-in for Bukkit, not the real API: a player's 36 slots; the first is the hand.
package org.bukkit.inventory;

import org.bukkit.Server;

public class PlayerInventory {
	private final String owner;
	public final ItemStack[] slots = new ItemStack[36];

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					Server.print(owner + " gets " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\" in slot " + i);
					if (item.getItemMeta().hasLore()) {
						for (String line : item.getItemMeta().getLore()) {
							Server.print("  " + line);
						}
					}
					break;
				}
			}
		}
	}
}
