/*
 * Follows one thrown projectile every server tick, hitting living things it touches and detecting
 * when it lands. Each tick, living entities within half a block of the projectile take the stick's
 * damage and are given the projectile's velocity. Landing is detected when the velocity is exactly
 * the same as on the previous tick. If that happens after more than two ticks, a falling block may
 * explode with the stick's settings and then survives or is removed by a percentage roll, while a
 * living entity only reports where it landed. A stop by the third tick is reported as a misfire,
 * and every stop cancels the task.
 */
package com.syrovel.catapultstick;

import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class CatapultProjectileTask extends BukkitRunnable {
	
	private final Main plugin;
	private final Player player;
	private final Entity projectile;
	private final CatapultStatistics stats;
	
	/**
	 * Starting values that any real first velocity differs from, so the first run only records the
	 * velocity and never counts as a stop.
	 */
	private double lastX = -999;
	private double lastY = -999;
	private double lastZ = -999;
	
	/**
	 * Counts completed runs at one per tick, and is divided by 20 for messages, so 30 ticks is
	 * shown as 1.5 seconds.
	 */
	private long ticksLived = 0;
	
	public CatapultProjectileTask (Main plugin, Player player, Entity projectile, CatapultStatistics stats) {
		
		this.plugin = plugin;
		this.player = player;
		this.projectile = projectile;
		this.stats = stats;
		
	}

	@Override
	public void run() {
		
		double x = projectile.getVelocity().getX();
		double y = projectile.getVelocity().getY();
		double z = projectile.getVelocity().getZ();
		
		//Damages and pushes living entities touching the projectile
		List<Entity> hitEntities = projectile.getNearbyEntities(0.5, 0.5, 0.5);
		// Entities still in range are hit again on each tick, and the player who threw the
		// projectile counts too if within the half-block box.
		for (Entity hitEntity : hitEntities) {
			if (hitEntity instanceof LivingEntity) {
				LivingEntity toDamage = (LivingEntity) hitEntity;
				toDamage.setVelocity(projectile.getVelocity());
				// Damage is credited to the throwing player, using the half-heart value set by the
				// damage command.
				toDamage.damage(stats.damage, player);

				if (hitEntity instanceof Player) {
					Player hitPlayer = (Player) hitEntity;
					// Whether this is sent depends on the thrower's message setting, not the hit
					// player's.
					if (this.plugin.shouldSendMessage(player)) {
						player.sendMessage(ChatColor.GRAY + "Projectile has hit a player: " + hitPlayer.getName());
					}
				}
			}
		}

		// Tracking continues while any component changes. Only when none changes, such as a
		// velocity of 0 on two ticks in a row, does it count as a stop.
		if (lastX != x || lastY != y || lastZ != z) {
			lastX = x;
			lastY = y;
			lastZ = z;
		} else {
			//Velocity has stopped changing, treated as an impact
			if (ticksLived > 2) {
				
				if (projectile instanceof FallingBlock) {
					
					Location pointOfImpact = projectile.getLocation();
					if (stats.explosion) {
						// The explosion is placed at the block coordinates of the impact, not the
						// projectile's exact position, and uses the stick's power, fire and
						// destruction settings.
						player.getWorld().createExplosion(pointOfImpact.getBlockX(),
								pointOfImpact.getBlockY(), pointOfImpact.getBlockZ(),
								stats.power, stats.fire, stats.destruction);
						if (this.plugin.shouldSendMessage(player)) {
							player.sendMessage(ChatColor.GRAY + "Projectile has hit: " +
									"x: " + pointOfImpact.getBlockX() + ", " +
									"y: " + pointOfImpact.getBlockY() + ", " +
									"z: " + pointOfImpact.getBlockZ());
							float timeLived = ticksLived / 20.0F;
							player.sendMessage(ChatColor.GRAY + "Projectile flew for: " + timeLived + " seconds");
						}
					}
					
					Random rand = new Random();
					// randomInt is 1 to 100 and the block survives up to stats.survival.
					// Survival 30 gives a 30% chance, 0 always removes it and 100 always keeps it.
					int randomInt = rand.nextInt(100) + 1;
					if (randomInt > stats.survival) {
						projectile.remove();
						if (this.plugin.shouldSendMessage(player)) {
							player.sendMessage(ChatColor.GRAY + "Projectile did not survive impact");
						}
					} else {
						// A surviving block is brought to a stop, and since the task ends here it
						// is no longer tracked.
						projectile.setVelocity(new Vector(0, 0, 0));
						if (this.plugin.shouldSendMessage(player)) {
							player.sendMessage(ChatColor.GRAY + "Projectile survived impact");
						}
					}
					
				} else if (projectile instanceof LivingEntity) {
					
					Location pointOfImpact = projectile.getLocation();
					if (this.plugin.shouldSendMessage(player)) {
						player.sendMessage(ChatColor.GRAY + "Projectile has hit: " +
								"x: " + pointOfImpact.getBlockX() + ", " +
								"y: " + pointOfImpact.getBlockY() + ", " +
								"z: " + pointOfImpact.getBlockZ());
						float timeLived = ticksLived / 20.0F;
						player.sendMessage(ChatColor.GRAY + "Projectile flew for: " + timeLived + " seconds");
					}
					
				}
				
			} else {
				if (this.plugin.shouldSendMessage(player)) {
					player.sendMessage(ChatColor.GRAY + "Catapult has missfired: Impacted too quickly");
				}
			}
			// Reached on every stop path, impact or misfire, so the task never runs again after
			// the velocity repeats.
			cancel();
		}
		ticksLived++;
		
	}

}
