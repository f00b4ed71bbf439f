/*
 * Checks selecting and launching with the stick: Steve right-clicks a block or an entity to select
 * it and left-clicks to launch it. Console ticks then move the world so the projectile flies,
 * lands, and explodes or is removed. Assertions read blocks, entity velocities and positions, and
 * Steve's messages since his last say.
 */
package com.syrovel.catapultstick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class CatapultListenerTest extends ServerTest {
	final World world = console.server.world;

	CatapultListenerTest() throws Exception {
		// Yaw 30 and pitch -45 give the direction (-0.354, 0.707, 0.612) through
		// Location.getDirection: upward and mostly toward +z.
		console.run("Steve tp 0 1 -3 30 -45");
	}

	/**
	 * Gives Steve a stick with these settings and messages on, selects the block at 1 0 0 (stone unless set), launches it and returns what flies.
	 */
	FallingBlock launchStone(String... settings) {
		// Settings come before tool so that the stick is made with them.
		for (String setting : settings) {
			say("Steve /catapult " + setting);
		}
		// One call turns messages on; a second call would turn them off.
		say("Steve /catapult message");
		say("Steve /catapult tool");
		say("Steve right 1 0 0");
		say("Steve left");
		// Returns the first falling block in spawn order, or null when nothing was launched.
		for (Entity entity : world.entities) {
			if (entity instanceof FallingBlock) {
				return (FallingBlock) entity;
			}
		}
		return null;
	}

	static void assertFliesAlong(Vector direction, double speed, Entity projectile) {
		// Expects speed times direction on each axis, within 1e-6 to allow for float rounding.
		assertEquals(speed * direction.getX(), projectile.getVelocity().getX(), 1e-6);
		assertEquals(speed * direction.getY(), projectile.getVelocity().getY(), 1e-6);
		assertEquals(speed * direction.getZ(), projectile.getVelocity().getZ(), 1e-6);
	}

	@Test
	void launchesTheSelectedBlockWhichExplodesWhereItLands() {
		FallingBlock stone = launchStone("survival 100", "velocity 3");
		// Launching takes the block out of the world and clears Steve's selection.
		assertEquals(Material.AIR, world.getType(1, 0, 0));
		assertEquals(Material.STONE, stone.material);
		assertFliesAlong(console.players.get("Steve").getLocation().getDirection(), 3, stone);
		assertNull(plugin.selectedProjectiles.get("Steve"));
		console.run("tick 100");
		Location landed = stone.getLocation();
		assertTrue(landed.z > 10);
		// A zero y velocity means the world stopped it against a block; air below the landing spot
		// shows that the default explosion broke the ground.
		assertEquals(0, stone.getVelocity().getY());
		assertEquals(Material.AIR, world.getType(landed.getBlockX(), 0, landed.getBlockZ()));
	}

	@Test
	void aLaunchedBlockKeepsItsData() {
		console.run("set 1 0 0 wool 14");
		FallingBlock wool = launchStone();
		assertEquals(Material.WOOL, wool.material);
		assertEquals(14, wool.data);
	}

	@Test
	void destructionOffBreaksNoBlocks() {
		FallingBlock stone = launchStone("destruction no");
		console.run("tick 100");
		// The tick run does not clear messages, so index 0 is the fired message and index 1 the
		// hit report.
		assertEquals(ChatColor.GRAY + "Projectile has hit: x: " + stone.getLocation().getBlockX() + ", y: 1, z: " + stone.getLocation().getBlockZ(),
				console.players.get("Steve").messages.get(1));
		assertEquals(Material.STONE, world.getType(stone.getLocation().getBlockX(), 0, stone.getLocation().getBlockZ()));
	}

	@Test
	void launchesASelectedLivingEntity() {
		console.run("spawn PIG 2 1 -1");
		LivingEntity pig = (LivingEntity) world.entities.get(world.entities.size() - 1);
		say("Steve /catapult tool");
		say("Steve right " + pig.id);
		say("Steve left");
		assertFliesAlong(console.players.get("Steve").getLocation().getDirection(), Main.defaultVelocity, pig);
		console.run("tick 100");
		assertEquals(0, pig.getVelocity().getY());
		assertTrue(pig.getLocation().z > 10);
	}

	@Test
	void doesNotFireFromMoreThanTenBlocksAway() {
		console.run("spawn PIG 2 1 -1");
		LivingEntity pig = (LivingEntity) world.entities.get(world.entities.size() - 1);
		say("Steve /catapult message");
		say("Steve /catapult tool");
		for (String select : List.of("right 1 0 0", "right " + pig.id)) {
			say("Steve " + select);
			// At z -15 the block is 15 blocks off along z and the pig 14, both beyond the
			// ten-block limit.
			say("Steve tp 0 1 -15");
			assertEquals(List.of(ChatColor.GRAY + "Projectile did not fire as you are too far from it"), say("Steve left"));
			say("Steve tp 0 1 -3");
		}
		// Nothing was launched: the block is still stone and the pig has no upward speed.
		assertEquals(Material.STONE, world.getType(1, 0, 0));
		assertEquals(0, pig.getVelocity().getY());
	}

	@Test
	void damagesALivingEntityInItsPath() {
		FallingBlock stone = launchStone("damage 7");
		console.run("tick");
		console.run("spawn COW " + stone.getLocation().x + " " + stone.getLocation().y + " " + stone.getLocation().z);
		console.run("tick");
		// 20 health minus 7 leaves 13, so the damage setting is dealt in full even though replies
		// show it halved as hearts.
		assertEquals(13, ((LivingEntity) world.entities.get(world.entities.size() - 1)).health);
	}

	@Test
	void survivalZeroRemovesTheLandedBlock() {
		FallingBlock stone = launchStone("survival 0");
		console.run("tick 100");
		assertFalse(world.entities.contains(stone));
		assertTrue(console.players.get("Steve").messages.contains(ChatColor.GRAY + "Projectile did not survive impact"));
	}

	@Test
	void survivalHundredAlwaysKeepsTheLandedBlock() {
		say("Steve /catapult explosion no");
		say("Steve /catapult survival 100");
		say("Steve /catapult tool");
		// There are 500 launches, each from its own x, so a survival of 100 that ever lost a block
		// would show up here.
		for (int x = 0; x < 500; x++) {
			console.run("Steve tp " + x + " 1 -3 30 -45");
			console.run("Steve right " + x + " 0 0");
			console.run("Steve left");
		}
		console.run("tick 100");
		// Counts falling blocks that are still present and have landed, with a y velocity of 0.
		assertEquals(500, world.entities.stream().filter(entity -> entity instanceof FallingBlock && entity.getVelocity().getY() == 0).count());
	}

	@Test
	void aStraightLaunchFliesLandsAndExplodes() {
		// Yaw 0 and pitch -45 aim straight along +z and upward, with direction (0, 0.707, 0.707).
		console.run("Steve tp 0 1 -3 0 -45");
		FallingBlock stone = launchStone();
		console.run("tick 100");
		assertTrue(stone.getLocation().z > 10);
		assertEquals(Material.AIR, world.getType(stone.getLocation().getBlockX(), 0, stone.getLocation().getBlockZ()));
	}

	@Test
	void aBlockLaunchedIntoTheGroundMisfires() {
		// Pitch 60 points downward (direction y -0.866), so the block strikes the ground within a
		// few ticks.
		console.run("Steve tp 0 1 -3 30 60");
		launchStone();
		console.run("tick 5");
		// Exactly two messages, because say cleared the earlier ones at the left click.
		assertEquals(List.of(ChatColor.GRAY + "You have fired your block projectile", ChatColor.GRAY + "Catapult has missfired: Impacted too quickly"), console.players.get("Steve").messages);
	}

	public static class Canceller implements Listener {
		@EventHandler
		public void cancel(EntityExplodeEvent event) {
			event.setCancelled(true);
		}
	}

	@Test
	void anExplosionThatALowerPriorityListenerCancelsStillGoesOff() {
		console.server.getPluginManager().registerEvents(new Canceller(), plugin);
		// createExplosion returns false while the event stays cancelled, so this passes only if a
		// plug-in handler at a later priority than NORMAL clears the cancel.
		assertTrue(world.createExplosion(0, 0, 0, 1, false, true));
		assertEquals(Material.AIR, world.getType(0, 0, 0));
	}

	@Test
	void sendsLaunchMessagesOnlyAfterTheyAreTurnedOn() {
		say("Steve /catapult tool");
		// Messages are off by default, so selecting sends nothing.
		assertEquals(List.of(), say("Steve right 1 0 0"));
		say("Steve /catapult m");
		assertEquals(List.of(ChatColor.GRAY + "You have selected a block projectile: x: 1, y: 0, z: 0, Type: STONE"), say("Steve right 1 0 0"));
	}
}
