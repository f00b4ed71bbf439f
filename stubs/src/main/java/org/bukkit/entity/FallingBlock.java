// Stand-in for Bukkit, not the real API: a block flying as an entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;

public class FallingBlock extends Entity {
	public final Material material;
	public final byte data;

	public FallingBlock(Location location, Material material, byte data) {
		super(EntityType.FALLING_BLOCK, location);
		this.material = material;
		this.data = data;
	}

	@Override
	public String toString() {
		return super.toString() + " of " + material + (data == 0 ? "" : " with data " + data);
	}
}
