/*
 * Plugin entry point that registers the listener and the catapult command handler and holds
 * per-player state shared with them. It also supplies the default stick settings and the small
 * parse and format helpers that CatapultStatistics uses.
 */
package com.syrovel.catapultstick;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public HashMap<String, Object> selectedProjectiles = new HashMap<String, Object>();
	/**
	 * Keyed by player name; shouldSendMessage reads the message flag from here.
	 */
	public HashMap<String, CatapultStatistics> playerStats = new HashMap<String, CatapultStatistics>();
	public String commandPerm = "CatapultStick.canUseCommands";
	public String usagePerm = "CatapultStick.canUseTool";
	public static final String defaultName = ChatColor.GOLD + "Catapult Stick";
	public static final float defaultVelocity = 2.0F;
	public static final float defaultPower = 2.0F;
	public static final int defaultDamage = 10;
	public static final boolean defaultExplosion = true;
	public static final boolean defaultDestruction = true;
	public static final boolean defaultFire = false;
	public static final int defaultSurvival = 33;

	public void onEnable() {
		// Both handlers receive this plugin instance, so they share the maps above.
		getServer().getPluginManager().registerEvents(new CatapultListener(this), this);
		getServer().getPluginCommand("catapult").setExecutor(new CatapultCommandExecutor(this));
	}

	public void onDisable() { }
	
	/**
	 * Returns false when the player has no entry; otherwise returns that entry's message flag.
	 */
	public boolean shouldSendMessage(Player player) {
		if (playerStats.containsKey(player.getName())) {
			if (playerStats.get(player.getName()).message) {
				return true;
			} else { return false; }
		} else { return false; }
	}

	public static Integer tryParseInt(String arg) {
		try {
			return new Integer(arg);
		} catch (NumberFormatException e) {
			// -999 marks a failed parse, and callers receive it in place of an exception.
			return -999;
		}
	}
	
	public static float tryParseFloat(String arg) {
		try {
			return new Float(arg);
		} catch (NumberFormatException e) {
			return -999.0f;
		}
	}
	
	public static boolean tryParseBool(String arg) {
		if (arg.equalsIgnoreCase("yes")) {
			return true;
		} else if (arg.equalsIgnoreCase("no")) {
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Produces the Yes/No text that tryParseBool reads back from the lore.
	 */
	public static String boolToString(boolean arg) {
		if (arg) {
			return "Yes";
		} else { return "No"; }
	}
}
