/*
 * Handles the /catapult command, letting a player edit their own launch settings and get a stick
 * that carries them. With no arguments it lists the subcommands. Otherwise it loads the sender's
 * CatapultStatistics from the plugin's playerStats map, keyed by player name, or creates one. It
 * applies the one subcommand named in args[0] and then puts the object back under the same name.
 * The tool subcommand copies those settings onto a new stick through
 * CatapultStatistics.bindStatistics, and the listener later reads them back from the held stick.
 * Console senders, other labels and players without commandPerm get no reply, and an unknown first
 * argument changes nothing but still stores the stats.
 */
package com.syrovel.catapultstick;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CatapultCommandExecutor implements CommandExecutor {

	/**
	 * Gives access to commandPerm and to the shared playerStats map that this executor both reads
	 * and writes.
	 */
	private final Main plugin;
	
	public CatapultCommandExecutor (Main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		// Any sender that is not a player falls straight through to the return with no output.
		if (sender instanceof Player) {

			Player player = (Player) sender;
			// label is the alias the sender typed, so only the word "catapult", in any letter
			// case, reaches the handling below.
			if (label.equalsIgnoreCase("catapult")) {
				// A player without the permission gets no message at all, not even the help list.
				if (player.hasPermission(this.plugin.commandPerm)) {
					
					// Bare "/catapult" only prints help and never touches playerStats, so it
					// creates no entry.
					if (args.length == 0) {
						
						//Help Menu
						player.sendMessage(ChatColor.GREEN + "All Catapult Stick Commands:");
						
						player.sendMessage(ChatColor.AQUA + "/catapult message,m");
						player.sendMessage(ChatColor.AQUA + "/catapult stats,st");
						player.sendMessage(ChatColor.AQUA + "/catapult tool,t");
						player.sendMessage(ChatColor.AQUA + "/catapult reset,r");
						
						player.sendMessage(ChatColor.AQUA + "/catapult name,n " + ChatColor.LIGHT_PURPLE + "<name>");
						player.sendMessage(ChatColor.AQUA + "/catapult velocity,v " + ChatColor.LIGHT_PURPLE + "<decimal over 0>");
						player.sendMessage(ChatColor.AQUA + "/catapult power,p " + ChatColor.LIGHT_PURPLE + "<decimal over 0>");
						player.sendMessage(ChatColor.AQUA + "/catapult damage,da " + ChatColor.LIGHT_PURPLE + "<integer over 0>");
						player.sendMessage(ChatColor.AQUA + "/catapult explosion,e " + ChatColor.LIGHT_PURPLE + "<yes/no>");
						player.sendMessage(ChatColor.AQUA + "/catapult destruction,de " + ChatColor.LIGHT_PURPLE + "<yes/no>");
						player.sendMessage(ChatColor.AQUA + "/catapult fire,f " + ChatColor.LIGHT_PURPLE + "<yes/no>");
						player.sendMessage(ChatColor.AQUA + "/catapult survival,su " + ChatColor.LIGHT_PURPLE + "<integer between 0 and 100>");
						
					} else if (args.length > 0) {
						
						// A default object is built on every call but kept only when the name has
						// no entry yet, so a player's first subcommand stores defaults before
						// changing them. An existing entry is edited in place, so the map sees
						// changes even before the final put.
						CatapultStatistics stats = new CatapultStatistics();
						if (this.plugin.playerStats.containsKey(player.getName())) {
							stats = this.plugin.playerStats.get(player.getName());
						} else {
							this.plugin.playerStats.put(player.getName(), stats);
						}
						
						// Each subcommand is matched by its full word or its short alias, ignoring
						// letter case, and only the first match in this chain runs.
						if (args[0].equalsIgnoreCase("message") || args[0].equalsIgnoreCase("m")) {
							
							// Toggles the flag that the listener and projectile task check through
							// shouldSendMessage before sending progress messages.
							if (stats.message) {
								stats.message = false;
								player.sendMessage(ChatColor.GREEN + "You will no longer recieve messages based on the launch of projectiles");
							} else {
								stats.message = true;
								player.sendMessage(ChatColor.GREEN + "You will now recieve messages based on the launch of projectiles");
							}
							
						} else if (args[0].equalsIgnoreCase("name") || args[0].equalsIgnoreCase("n")) {
							
							// Without a second argument the name stays as it was and only an error
							// is shown.
							if (args.length >= 2) {
								String name = "";
								// Joins every argument after the subcommand with single spaces, so
								// "/catapult name &aBig Rock" gives args ["name","&aBig","Rock"],
								// then "&aBig Rock " and, after trim, "&aBig Rock".
								for (int x = 1; x < args.length; x++) {
									name += args[x] + " ";
								}
								name = name.trim();
								// Turns '&' colour codes into real chat colours before storing, so
								// the stored name is already formatted when shown in stats or
								// bound to a stick.
								name = ChatColor.translateAlternateColorCodes('&', name);
								stats.name = name;
								player.sendMessage(ChatColor.GREEN + "You have set \"Name\" of the tool to: " + name);
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a name for the Catapult Stick");
							}
							
						} else if (args[0].equalsIgnoreCase("velocity") || args[0].equalsIgnoreCase("v")) {
							
							if (args.length >= 2) {
								// Extra arguments after args[1] are ignored, and whatever
								// tryParseFloat returns is stored only when it is greater than 0.
								float velocity = Main.tryParseFloat(args[1]);
								if (velocity > 0) {
									stats.velocity = velocity;
									player.sendMessage(ChatColor.GREEN + "You have set the \"Velocity\" of the tool to: "
											+ ChatColor.AQUA + velocity);
								} else {
									player.sendMessage(ChatColor.RED + "The velocity must be a decimal value over 0");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a decimal value over 0");
							}
							
						} else if (args[0].equalsIgnoreCase("power") || args[0].equalsIgnoreCase("p")) {
							
							if (args.length >= 2) {
								// Same rule as velocity: only a parsed value above 0 replaces the
								// stored power.
								float power = Main.tryParseFloat(args[1]);
								if (power > 0) {
									stats.power = power;
									player.sendMessage(ChatColor.GREEN + "You have set \"Power\" of the tool to: "
											+ ChatColor.AQUA + power);
								} else {
									player.sendMessage(ChatColor.RED + "The power must be a decimal value over 0");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a decimal value over 0");
							}
							
						} else if (args[0].equalsIgnoreCase("damage") || args[0].equalsIgnoreCase("da")) {
							
							if (args.length >= 2) {
								// Only a parsed value above 0 is stored, so 0 and negative numbers
								// keep the previous damage.
								int damage = Main.tryParseInt(args[1]);
								// Damage is stored in half-hearts, so 5 is shown as "2.5 Hearts",
								// as in the stats listing.
								if (damage > 0) {
									stats.damage = damage;
									player.sendMessage(ChatColor.GREEN + "You have set \"Damage\" of the tool to: "
											+ ChatColor.AQUA + damage/2.0F + " Hearts");
								} else {
									player.sendMessage(ChatColor.RED + "The damage must be an integer value over 0");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide an integer value over 0");
							}
							
						} else if (args[0].equalsIgnoreCase("explosion") || args[0].equalsIgnoreCase("e")) {
							
							if (args.length >= 2) {
								// Only the words yes and no, in any case, reach tryParseBool, so
								// input such as "true" or "1" is rejected here before parsing.
								if (args[1].equalsIgnoreCase("Yes") || args[1].equalsIgnoreCase("No")) {
									boolean explosion = Main.tryParseBool(args[1]);
									stats.explosion = explosion;
									player.sendMessage(ChatColor.GREEN + "You have toggled \"Explosion\" of the tool to: "
											+ ChatColor.AQUA + Main.boolToString(explosion));
								} else {
									player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
							}
							
						} else if (args[0].equalsIgnoreCase("destruction") || args[0].equalsIgnoreCase("de")) {
							
							if (args.length >= 2) {
								// Same yes/no gate as explosion, applied to the destruction flag.
								if (args[1].equalsIgnoreCase("Yes") || args[1].equalsIgnoreCase("No")) {
									boolean destruction = Main.tryParseBool(args[1]);
									stats.destruction = destruction;
									player.sendMessage(ChatColor.GREEN + "You have toggled \"Destruction\" of the tool to: "
											+ ChatColor.AQUA + Main.boolToString(destruction));
								} else {
									player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
							}
							
						} else if (args[0].equalsIgnoreCase("fire") || args[0].equalsIgnoreCase("f")) {
							
							if (args.length >= 2) {
								// Same yes/no gate, applied to the fire flag that is passed on to
								// the explosion.
								if (args[1].equalsIgnoreCase("Yes") || args[1].equalsIgnoreCase("No")) {
									boolean fire = Main.tryParseBool(args[1]);
									stats.fire = fire;
									player.sendMessage(ChatColor.GREEN + "You have toggled \"Fire\" of the tool to: "
											+ ChatColor.AQUA + Main.boolToString(fire));
								} else {
									player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide a yes/no answer");
							}
							
						} else if (args[0].equalsIgnoreCase("survival") || args[0].equalsIgnoreCase("su")) {
							
							if (args.length >= 2) {
								// Both ends are inclusive: 0 and 100 are accepted, while 101 or -1
								// leave the stored survival unchanged.
								int survival = Main.tryParseInt(args[1]);
								if (survival <= 100 && survival >= 0) {
									stats.survival = survival;
									player.sendMessage(ChatColor.GREEN + "You have set \"Survival\" of the tool to: "
											+ ChatColor.AQUA + survival + "%");
								} else {
									player.sendMessage(ChatColor.RED + "The survival rate must be an integer value between 0 and 100");
								}
							} else {
								player.sendMessage(ChatColor.RED + "You must provide an integer value between 0 and 100");
							}
							
						} else if (args[0].equalsIgnoreCase("stats") || args[0].equalsIgnoreCase("st")) {
							
							player.sendMessage(ChatColor.GREEN + "Current Binding Stats:");
							// The name is sent on its own line with only the colours it was given
							// when set.
							player.sendMessage(stats.name);
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Velocity: " + ChatColor.WHITE + stats.velocity);
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Power: " + ChatColor.WHITE + stats.power);
							// Damage is stored in half-hearts, so a stored 7 is shown as 3.5
							// Hearts.
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Damage: " + ChatColor.WHITE + stats.damage/2.0F + " Hearts");
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Explosion: " + ChatColor.WHITE + Main.boolToString(stats.explosion));
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Destruction: " + ChatColor.WHITE + Main.boolToString(stats.destruction));
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Fire: " + ChatColor.WHITE + Main.boolToString(stats.fire));
							player.sendMessage(ChatColor.LIGHT_PURPLE + "Survival: " + ChatColor.WHITE + stats.survival + "%");
							
						} else if (args[0].equalsIgnoreCase("tool") || args[0].equalsIgnoreCase("t")) {
							
							// Each use gives a new plain stick whose item meta comes from
							// bindStatistics using the current settings, and then adds it to the
							// player's inventory.
							ItemStack stick = new ItemStack(Material.STICK);
							stick.setItemMeta(CatapultStatistics.bindStatistics(stats, stick));
							player.getInventory().addItem(stick);
							
						} else if (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("r")) {
							
							// This only replaces the local variable. The put after this chain is
							// what stores the defaults under the player's name, so reset depends
							// on it.
							stats = new CatapultStatistics();
							player.sendMessage(ChatColor.GREEN + "You have set the statistics to default settings");
							
						}
						
						//Reassigning the new values of stats
						this.plugin.playerStats.put(player.getName(), stats);	
					}
				}
			}
		}
		// The command is handled on every path, so Bukkit sends no usage text after it.
		return true;
	}

}
