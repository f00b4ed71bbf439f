// Stand-in for Bukkit, not the real API: something in the world with a place, a velocity and metadata.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	public int id;
	private final EntityType type;
	public Location location;
	private Vector velocity = new Vector(0, 0, 0);
	public final Map<String, FixedMetadataValue> metadata = new HashMap<String, FixedMetadataValue>();

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	public void remove() {
		if (getWorld().entities.remove(this)) {
			Server.print(this + " is removed");
		}
	}

	/**
	 * The entities still in the world within that distance on each axis, other than this one.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity other : getWorld().entities) {
			Location at = other.location;
			if (other != this && Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
				nearby.add(other);
			}
		}
		return nearby;
	}

	@Override
	public String toString() {
		return type + " #" + id;
	}
}
