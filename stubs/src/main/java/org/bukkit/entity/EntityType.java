// Stand-in for Bukkit, not the real API: the kinds of entity the plug-in and the console use.
package org.bukkit.entity;

public enum EntityType {
	EXPERIENCE_ORB(false), FALLING_BLOCK(false), PLAYER(true), PIG(true), COW(true), SHEEP(true), ZOMBIE(true);

	public final boolean living;

	EntityType(boolean living) {
		this.living = living;
	}
}
