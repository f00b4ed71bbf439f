// Stand-in for a Minecraft server, not the real one: loads a plug-in from its plugin.yml, runs its commands, events and ticks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World(this);
	public final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Reads plugin.yml through the loader, creates the class that main names, registers the commands it declares and enables it.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (String name : declared.keySet()) {
			commands.put(name, new PluginCommand(declared.get(name).get("usage")));
		}
		plugin.onEnable();
		return plugin;
	}

	/**
	 * A line a player types, starting with a slash. When the executor returns false the player gets the usage text.
	 */
	public void dispatch(Player player, String line) {
		String[] words = line.substring(1).split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			player.sendMessage("Unknown command");
		} else if (!command.executor.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			player.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	public void tick() {
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			task.tick();
		}
		world.tick();
	}

	/**
	 * What the server shows on its console, without colour codes.
	 */
	public static void print(String line) {
		System.out.println(line.replaceAll("\u00a7.", ""));
	}
}
