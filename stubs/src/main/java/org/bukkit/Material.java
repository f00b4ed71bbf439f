// Stand-in for Bukkit, not the real API: the item and block types the plug-in and the flat world use.
package org.bukkit;

public enum Material {
	AIR, STONE, FIRE, STICK, WOOL
}
