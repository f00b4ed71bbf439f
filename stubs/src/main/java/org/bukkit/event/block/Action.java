// Stand-in for Bukkit, not the real API: the clicks a player makes.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR
}
