// Stand-in for Bukkit, not the real API: a player; an op holds every permission.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory;
	public final List<String> messages = new ArrayList<String>();

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores which permission is asked and answers op, whereas Bukkit checks the player's granted
	 * permissions and each permission's default.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		Server.print("[" + name + "] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.slots[0];
	}

	@Override
	public String toString() {
		return name;
	}
}
