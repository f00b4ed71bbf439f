/*
 * Lets a player holding a catapult stick pick a block or living entity and then throw it. A right
 * click on a block or entity stores the target in the plugin's selectedProjectiles map under the
 * player's name, replacing any earlier pick. A left click on air throws that target along the
 * player's view, using the velocity read from the stick in hand. The thrown target is tagged with
 * "Catapult Projectile" metadata and tracked by a CatapultProjectileTask every tick. The entry is
 * then set to null, so a new pick is needed before the next throw.
 */
package com.syrovel.catapultstick;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class CatapultListener implements Listener {

	/**
	 * Supplies usagePerm, the selectedProjectiles map and shouldSendMessage, which this listener
	 * uses to gate and report each action.
	 */
	private final Main plugin;
	
	public CatapultListener (Main plugin) {
		this.plugin = plugin;
	}
	
	//Keeps explosions without a source entity from being cancelled
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onEntityExplode (EntityExplodeEvent e) {
		
		// Runs at HIGHEST priority, after lower-priority handlers that may have cancelled the
		// event, and clears the cancel only when the event has no source entity.
		Entity entity = e.getEntity();
		if (entity == null) {
			e.setCancelled(false);
		}
		
	}
	
	//Player selects a block or fires their selection
	@EventHandler
	public void onPlayerSelectBlockProjectile(PlayerInteractEvent e) {
		
		final Player player = e.getPlayer();
		final Action action = e.getAction();
		final ItemStack inHand = e.getItem();
		// Null for actions that do not involve a block, but it is only read in the
		// RIGHT_CLICK_BLOCK branch, where it is set.
		final Block block = e.getClickedBlock();
		
		//Selects a block if the player right clicks a block with the catapult stick
		if (player.hasPermission(this.plugin.usagePerm)) {
			if (action == Action.RIGHT_CLICK_BLOCK) {
				if (inHand != null) {
					if (CatapultStatistics.checkIfCatapultStick(inHand)) {
											
						// A Block names a position in the world, so the type thrown later is
						// whatever occupies that spot at the moment of firing.
						this.plugin.selectedProjectiles.put(player.getName(), block);
						if (this.plugin.shouldSendMessage(player)) {
							player.sendMessage(ChatColor.GRAY +"You have selected a block projectile: " +
									"x: " + block.getX() + ", " +
									"y: " + block.getY() + ", " +
									"z: " + block.getZ() + ", " +
									"Type: " + block.getType());
						}
						
					}
				}
			}
		}
		
		//Launches the selected projectile if the player left clicks the air with the catapult stick
		if (player.hasPermission(this.plugin.usagePerm)) {
			if (action == Action.LEFT_CLICK_AIR) {
				if (inHand != null) {
					if (CatapultStatistics.checkIfCatapultStick(inHand)) {
						if (this.plugin.selectedProjectiles.containsKey(player.getName())) {
							// Held as Object because the map stores both Blocks and Entities, and
							// the value is null after a throw.
							final Object projectile = this.plugin.selectedProjectiles.get(player.getName());
								
							if (projectile != null) {
									
								// Settings come from the stick held at throw time, not from the
								// player's command settings, so different sticks throw
								// differently.
								CatapultStatistics stats = CatapultStatistics.retrieveStatistics(inHand);
								
								if (projectile instanceof Block) {
									
									Block toLaunch = (Block)projectile;
									//Temporary entity used to check the player's distance to the block
									Entity marker = player.getWorld().spawnEntity(toLaunch.getLocation(), EntityType.EXPERIENCE_ORB);
									// The marker is removed at once but its position is still used
									// for the range query on the next line.
									marker.remove();
									// The player must stand within 10 blocks of the selected block
									// on each axis, inside a 20-by-20-by-20 box around it.
									List<Entity> nearbyEntities = marker.getNearbyEntities(10, 10, 10);
									if (nearbyEntities.contains(player)) {
										// The falling block takes the block's type and data before the
										// block is set to air. Reversing these would launch air.
										FallingBlock projectileBlock = player.getWorld().spawnFallingBlock(toLaunch.getLocation(),
												toLaunch.getType(), toLaunch.getData());
										// The look direction is normalized to length 1, so the
										// launch speed equals stats.velocity. For example,
										// velocity 2 gives a speed of 2 blocks per tick.
										projectileBlock.setVelocity(player.getLocation().getDirection().normalize().multiply(stats.velocity));
										projectileBlock.setMetadata("Catapult Projectile", new FixedMetadataValue(this.plugin, "Catapult Projectile"));
										toLaunch.setType(Material.AIR);
										// Storing null keeps the key present, and the null check
										// before a throw stops a second throw of the same
										// selection.
										this.plugin.selectedProjectiles.put(player.getName(), null);
										// Starts with no delay and repeats every tick until the
										// task cancels itself.
										new CatapultProjectileTask(this.plugin, player, projectileBlock, stats).runTaskTimer(this.plugin, 0L, 1L);
										if (this.plugin.shouldSendMessage(player)) {
											player.sendMessage(ChatColor.GRAY + "You have fired your block projectile");
										}
									} else {
										if (this.plugin.shouldSendMessage(player)) {
											player.sendMessage(ChatColor.GRAY + "Projectile did not fire as you are too far from it");
										}
									}
									
								} else if (projectile instanceof LivingEntity) {
									
									LivingEntity projectileEntity = (LivingEntity)projectile;
									// The entity has its own position, so it serves as the range
									// centre directly with the same 10-block box.
									List<Entity> nearbyEntities = projectileEntity.getNearbyEntities(10, 10, 10);
									if (nearbyEntities.contains(player)) {
										projectileEntity.setVelocity(player.getLocation().getDirection().normalize().multiply(stats.velocity));
										projectileEntity.setMetadata("Catapult Projectile", new FixedMetadataValue(this.plugin, "Catapult Projectile"));
										this.plugin.selectedProjectiles.put(player.getName(), null);
										new CatapultProjectileTask(this.plugin, player, projectileEntity, stats).runTaskTimer(this.plugin, 0L, 1L);
										if (this.plugin.shouldSendMessage(player)) {
											player.sendMessage(ChatColor.GRAY + "You have fired your entity projectile");
										}
									} else {
										if (this.plugin.shouldSendMessage(player)) {
											player.sendMessage(ChatColor.GRAY + "Projectile did not fire as you are too far from it");
										}
									}
									
								}	
								
							}
						}
					}
				}
			}
		}
		
	}
	
	//Player selects a living entity as their projectile
	@EventHandler
	public void onPlayerSelectEntityProjectile(PlayerInteractEntityEvent e) {
		
		final Player player = e.getPlayer();
		final Entity entity = e.getRightClicked();
		// The item in the player's hand is used because this event does not carry the item.
		final ItemStack inHand = player.getItemInHand();
		
		if (player.hasPermission(this.plugin.usagePerm)) {
			if (entity instanceof LivingEntity) {
				if (inHand != null) {
					if (CatapultStatistics.checkIfCatapultStick(inHand)) {
						
						// Stores the entity itself, so a later throw follows it wherever it has
						// moved, as long as the player is within range then.
						this.plugin.selectedProjectiles.put(player.getName(), entity);
						if (this.plugin.shouldSendMessage(player)) {
							player.sendMessage(ChatColor.GRAY + "You have selected an entity projectile: " +
									"Type: " + entity.getType());
						}
						
					}
				}
			}
		}
		
	}
}
