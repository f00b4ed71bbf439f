// Stand-in for Bukkit, not the real API: a flat world (STONE at y <= 0, AIR above) whose entities fly, fall and land.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.util.Vector;

public class World {
	private final Server server;
	private final Map<String, Material> changed = new HashMap<String, Material>();
	private final Map<String, Byte> data = new HashMap<String, Byte>();
	public final List<Entity> entities = new ArrayList<Entity>();
	private int lastId = 0;

	World(Server server) {
		this.server = server;
	}

	private static String key(int x, int y, int z) {
		return x + " " + y + " " + z;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material type = changed.get(key(x, y, z));
		if (type != null) {
			return type;
		}
		return y <= 0 ? Material.STONE : Material.AIR;
	}

	public void setType(int x, int y, int z, Material type) {
		if (getType(x, y, z) != type) {
			changed.put(key(x, y, z), type);
			data.remove(key(x, y, z));
			Server.print("Block " + x + " " + y + " " + z + " is now " + type);
		}
	}

	public byte getData(int x, int y, int z) {
		Byte value = data.get(key(x, y, z));
		return value == null ? 0 : value;
	}

	public void setData(int x, int y, int z, byte value) {
		data.put(key(x, y, z), value);
		Server.print("Block " + x + " " + y + " " + z + " has data " + value);
	}

	public <E extends Entity> E spawn(E entity) {
		entity.id = ++lastId;
		entities.add(entity);
		Server.print(entity + " appears at " + entity.getLocation());
		return entity;
	}

	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(type.living ? new LivingEntity(type, location) : new Entity(type, location));
	}

	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return spawn(new FallingBlock(location, material, data));
	}

	/**
	 * Unless a listener leaves the event cancelled, breaks every block within power of the centre and sets fire on the air that rests on a block.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		EntityExplodeEvent event = new EntityExplodeEvent(null);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		Server.print("Explosion at " + new Location(this, x, y, z) + " with power " + power);
		int reach = (int) Math.ceil(power);
		for (int pass = 0; pass < 2; pass++) {
			for (int bx = (int) Math.floor(x) - reach; bx <= x + reach; bx++) {
				for (int by = (int) Math.floor(y) - reach; by <= y + reach; by++) {
					for (int bz = (int) Math.floor(z) - reach; bz <= z + reach; bz++) {
						// Every block in a sphere of radius power breaks and no entity is hurt,
						// unlike Minecraft, where blast resistance can stop an explosion's rays
						// and nearby entities take damage.
						if ((bx - x) * (bx - x) + (by - y) * (by - y) + (bz - z) * (bz - z) > power * power) {
							continue;
						}
						if (pass == 0 && breakBlocks) {
							setType(bx, by, bz, Material.AIR);
						} else if (pass == 1 && setFire && getType(bx, by, bz) == Material.AIR && getType(bx, by - 1, bz) != Material.AIR) {
							setType(bx, by, bz, Material.FIRE);
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Moves each entity with a velocity by it, unless a block is in the way, then applies gravity and drag.
	 */
	void tick() {
		for (Entity entity : new ArrayList<Entity>(entities)) {
			Location from = entity.getLocation();
			Vector velocity = entity.getVelocity();
			if (velocity.getX() == 0 && velocity.getY() == 0 && velocity.getZ() == 0) {
				continue;
			}
			Location to = new Location(this, from.x + velocity.getX(), from.y + velocity.getY(), from.z + velocity.getZ());
			to.yaw = from.yaw;
			to.pitch = from.pitch;
			// Striking a non-air block only zeroes the velocity, so a falling block stays an
			// entity where it stopped, whereas in Minecraft it becomes a block again when it
			// lands.
			if (getType(to.getBlockX(), to.getBlockY(), to.getBlockZ()) != Material.AIR) {
				entity.setVelocity(new Vector(0, 0, 0));
				Server.print(entity + " lands at " + from);
			} else {
				entity.location = to;
				entity.setVelocity(new Vector(velocity.getX() * 0.98, (velocity.getY() - 0.04) * 0.98, velocity.getZ() * 0.98));
				Server.print(entity + " flies to " + to);
			}
		}
	}
}
