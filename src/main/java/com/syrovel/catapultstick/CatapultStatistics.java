/*
 * Holds a catapult stick's launch settings and stores them in, and reads them back from, an item's
 * lore lines. bindStatistics writes a fixed eight-line lore: a marker line first, then one
 * labelled, colour-coded value per line. It also sets the display name. retrieveStatistics reads
 * those same line positions back, so the two methods must keep the same order and text format.
 * checkIfCatapultStick recognises a stick by the marker line alone.
 */
package com.syrovel.catapultstick;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CatapultStatistics {
	public String name;
	public float velocity;
	public float power;
	/**
	 * Stored in half-hearts: bindStatistics shows it divided by 2, and retrieveStatistics doubles
	 * the shown value back.
	 */
	public int damage;
	public boolean explosion;
	public boolean destruction;
	public boolean fire;
	/**
	 * A percentage; the lore shows it with a trailing % sign.
	 */
	public int survival;
	/**
	 * Neither constructor sets this and the lore does not store it; Main.shouldSendMessage reads
	 * it.
	 */
	public boolean message = false;

	public CatapultStatistics(String name, float velocity, float power,
			int damage, boolean explosion, boolean destruction, boolean fire,
			int survival) {
		this.name = name;
		this.velocity = velocity;
		this.power = power;
		this.damage = damage;
		this.explosion = explosion;
		this.destruction = destruction;
		this.fire = fire;
		this.survival = survival;
	}

	/**
	 * Fills every field from Main's default constants.
	 */
	public CatapultStatistics() {
		this.name = Main.defaultName;
		this.velocity = Main.defaultVelocity;
		this.power = Main.defaultPower;
		this.damage = Main.defaultDamage;
		this.explosion = Main.defaultExplosion;
		this.destruction = Main.defaultDestruction;
		this.fire = Main.defaultFire;
		this.survival = Main.defaultSurvival;
	}
	
	public static CatapultStatistics retrieveStatistics (ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		String velocityLore = lore.get(1);
		String[] velocityLoreArray = velocityLore.split(" ");
		// A value line splits on spaces into the coloured label and the coloured value, e.g. the
		// colour code followed by "2.0". substring(2) drops the two-character colour code, leaving
		// "2.0". Text that fails to parse becomes -999 via tryParseFloat.
		velocityLore = velocityLoreArray[1].substring(2);
		float velocity = Main.tryParseFloat(velocityLore);
		
		String powerLore = lore.get(2);
		String[] powerLoreArray = powerLore.split(" ");
		powerLore = powerLoreArray[1].substring(2);
		float power = Main.tryParseFloat(powerLore);
		
		String damageLore = lore.get(3);
		String[] damageLoreArray = damageLore.split(" ");
		damageLore = damageLoreArray[1].substring(2);
		// The damage line reads like "5.0 Hearts"; index 1 is the coloured "5.0", and doubling
		// gives 10 half-hearts, the unit the field uses.
		int damage = ((int) (Main.tryParseFloat(damageLore) * 2));
		
		String explosionLore = lore.get(4);
		String[] explosionLoreArray = explosionLore.split(" ");
		explosionLore = explosionLoreArray[1].substring(2);
		// Any text other than "yes" in any case gives false.
		boolean explosion = Main.tryParseBool(explosionLore);
		
		String destructionLore = lore.get(5);
		String[] destructionLoreArray = destructionLore.split(" ");
		destructionLore = destructionLoreArray[1].substring(2);
		boolean destruction = Main.tryParseBool(destructionLore);
		
		String fireLore = lore.get(6);
		String[] fireLoreArray = fireLore.split(" ");
		fireLore = fireLoreArray[1].substring(2);
		boolean fire = Main.tryParseBool(fireLore);
		
		String survivalLore = lore.get(7);
		String[] survivalLoreArray = survivalLore.split(" ");
		// Drops both the leading colour code and the trailing %, so the coloured "33%" yields 33.
		survivalLore = survivalLoreArray[1].substring(2, survivalLoreArray[1].length() - 1);
		int survival = Main.tryParseInt(survivalLore);
		
		return new CatapultStatistics(meta.getDisplayName(), velocity, power, damage, explosion, destruction, fire, survival);
	}
	
	public static ItemMeta bindStatistics (CatapultStatistics stats, ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.AQUA + "Catapult Stick");
		lore.add(ChatColor.LIGHT_PURPLE + "Velocity: " + ChatColor.WHITE + stats.velocity);
		lore.add(ChatColor.LIGHT_PURPLE + "Power: " + ChatColor.WHITE + stats.power);
		// The float cast keeps odd values exact, so 5 half-hearts shows as 2.5 rather than 2.
		lore.add(ChatColor.LIGHT_PURPLE + "Damage: " + ChatColor.WHITE + (float) stats.damage/2 + " Hearts");
		lore.add(ChatColor.LIGHT_PURPLE + "Explosion: " + ChatColor.WHITE + Main.boolToString(stats.explosion));
		lore.add(ChatColor.LIGHT_PURPLE + "Destruction: " + ChatColor.WHITE + Main.boolToString(stats.destruction));
		lore.add(ChatColor.LIGHT_PURPLE + "Fire: " + ChatColor.WHITE + Main.boolToString(stats.fire));
		lore.add(ChatColor.LIGHT_PURPLE + "Survival: " + ChatColor.WHITE + stats.survival + "%");
		
		meta.setDisplayName(stats.name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return meta;
	}
	
	/**
	 * Returns true only for a stick whose first lore line matches, ignoring case, the marker line
	 * that bindStatistics writes.
	 */
	public static boolean checkIfCatapultStick(ItemStack item) {
		if (item.getType() == Material.STICK) {
			ItemMeta meta = item.getItemMeta();
			if (meta.hasLore()) {
				String firstLore = meta.getLore().get(0);
				if (firstLore.equalsIgnoreCase(ChatColor.AQUA + "Catapult Stick")) {
					return true;
				} else {
					return false;
				}
			} else { return false; }
		} else { return false; }
	}
}
