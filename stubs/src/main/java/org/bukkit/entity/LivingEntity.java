// Stand-in for Bukkit, not the real API: an entity with health.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class LivingEntity extends Entity {
	public double health = 20;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public void damage(double amount, Entity source) {
		health -= amount;
		Server.print(this + " takes " + amount + " damage from " + source + ", health left " + health);
	}
}
