/*
 * Drives the /catapult subcommands as Steve through say and checks the coloured replies and the
 * settings kept in playerStats or written onto the stick. JUnit makes a new instance for each
 * test, so each test starts on a fresh server with default settings.
 */
package com.syrovel.catapultstick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CatapultCommandExecutorTest extends ServerTest {

	/**
	 * Declared explicitly because ServerTest's constructor throws Exception, which an implicit
	 * default constructor may not pass on.
	 */
	CatapultCommandExecutorTest() throws Exception {
	}

	@Test
	void listsTheSubcommandsWithNoArguments() {
		List<String> reply = say("Steve /catapult");
		assertEquals(ChatColor.GREEN + "All Catapult Stick Commands:", reply.get(0));
		// Index 12 is the thirteenth line sent, so adding or moving entries above the survival one
		// breaks this.
		assertEquals(ChatColor.AQUA + "/catapult survival,su " + ChatColor.LIGHT_PURPLE + "<integer between 0 and 100>", reply.get(12));
	}

	@Test
	void messageTogglesOnAndOff() {
		// Messages start off: the short m turns them on, then the full word message turns them off
		// again.
		assertEquals(ChatColor.GREEN + "You will now recieve messages based on the launch of projectiles", say("Steve /catapult m").get(0));
		assertTrue(plugin.shouldSendMessage(console.players.get("Steve")));
		assertEquals(ChatColor.GREEN + "You will no longer recieve messages based on the launch of projectiles", say("Steve /catapult message").get(0));
		assertFalse(plugin.shouldSendMessage(console.players.get("Steve")));
	}

	@Test
	void nameJoinsTheWordsAndTranslatesColourCodes() {
		// The words after name are joined with spaces and &c becomes the red code, so "&cBig Rock"
		// is stored as red "Big Rock".
		assertEquals(ChatColor.GREEN + "You have set \"Name\" of the tool to: " + ChatColor.RED + "Big Rock", say("Steve /catapult name &cBig Rock").get(0));
		assertEquals(ChatColor.RED + "Big Rock", plugin.playerStats.get("Steve").name);
		assertEquals(ChatColor.RED + "You must provide a name for the Catapult Stick", say("Steve /catapult n").get(0));
	}

	@Test
	void settersTakeGoodValuesAndRefuseBadOnes() {
		// Each good entry is followed by the bad one at the same index, and the check below shows
		// a refused value keeps the accepted one (velocity stays 3.5 after velocity 0).
		String[] good = { "velocity 3.5", "p 4", "damage 6", "explosion no", "de NO", "fire Yes", "survival 0" };
		String[] bad = { "velocity 0", "p 0", "damage 0", "explosion maybe", "de", "fire 1", "survival 101" };
		for (int i = 0; i < good.length; i++) {
			assertTrue(say("Steve /catapult " + good[i]).get(0).startsWith(ChatColor.GREEN.toString()), good[i]);
			assertTrue(say("Steve /catapult " + bad[i]).get(0).startsWith(ChatColor.RED.toString()), bad[i]);
		}
		CatapultStatistics stats = plugin.playerStats.get("Steve");
		// List equality compares boxed values, so velocity and power must be floats and damage and
		// survival ints.
		assertEquals(List.of(3.5f, 4f, 6, false, false, true, 0),
				List.of(stats.velocity, stats.power, stats.damage, stats.explosion, stats.destruction, stats.fire, stats.survival));
	}

	@Test
	void statsListsTheCurrentValues() {
		say("Steve /catapult v 3.5");
		// Damage is shown halved (damage 5 gives 2.5 Hearts below), so 5.0 Hearts comes from a
		// stored default of 10; only the first nine lines are compared.
		assertEquals(List.of(ChatColor.GREEN + "Current Binding Stats:", Main.defaultName,
				ChatColor.LIGHT_PURPLE + "Velocity: " + ChatColor.WHITE + "3.5",
				ChatColor.LIGHT_PURPLE + "Power: " + ChatColor.WHITE + "2.0",
				ChatColor.LIGHT_PURPLE + "Damage: " + ChatColor.WHITE + "5.0 Hearts",
				ChatColor.LIGHT_PURPLE + "Explosion: " + ChatColor.WHITE + "Yes",
				ChatColor.LIGHT_PURPLE + "Destruction: " + ChatColor.WHITE + "Yes",
				ChatColor.LIGHT_PURPLE + "Fire: " + ChatColor.WHITE + "No",
				ChatColor.LIGHT_PURPLE + "Survival: " + ChatColor.WHITE + "33%"), say("Steve /catapult stats").subList(0, 9));
	}

	@Test
	void toolGivesAStickThatCarriesTheSettings() {
		say("Steve /catapult name Rock");
		say("Steve /catapult v 1.5");
		say("Steve /catapult damage 7");
		say("Steve /catapult fire yes");
		say("Steve /catapult su 90");
		say("Steve /catapult tool");
		ItemStack stick = console.players.get("Steve").getItemInHand();
		assertTrue(CatapultStatistics.checkIfCatapultStick(stick));
		CatapultStatistics stats = CatapultStatistics.retrieveStatistics(stick);
		assertEquals(List.of("Rock", 1.5f, 2f, 7, true, true, true, 90),
				List.of(stats.name, stats.velocity, stats.power, stats.damage, stats.explosion, stats.destruction, stats.fire, stats.survival));
	}

	@Test
	void resetRestoresTheDefaults() {
		say("Steve /catapult v 9");
		assertEquals(ChatColor.GREEN + "You have set the statistics to default settings", say("Steve /catapult r").get(0));
		assertEquals(Main.defaultVelocity, plugin.playerStats.get("Steve").velocity);
	}

	@Test
	void repliesWithNoUsageTextAndShowsDamageInHalfHearts() {
		// A single line means the executor returned true; Server.dispatch adds the usage text
		// whenever it returns false.
		assertEquals(List.of(ChatColor.GREEN + "You have set \"Damage\" of the tool to: " + ChatColor.AQUA + "2.5 Hearts"), say("Steve /catapult damage 5"));
	}

	@Test
	void aPlayerWithoutThePermissionGetsNoReply() {
		// Alex is no op, so the permission check fails; the empty reply also shows no usage text,
		// and no stats entry is made.
		assertEquals(List.of(), say("Alex /catapult stats"));
		assertFalse(plugin.playerStats.containsKey("Alex"));
	}
}
