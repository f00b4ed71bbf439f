// Stand-in for a Minecraft server's console, not the real thing: loads the plug-in jar and reads what players do from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines from standard input that script players joining, teleporting, clicking and typing
 * commands, along with block and entity setup and ticks that advance only on a tick line; a real
 * Minecraft server instead gets player actions from connected clients and advances ticks on its
 * own clock.
 */
public class Console {
	public final Server server = new Server();
	public final JavaPlugin plugin;
	public final Map<String, Player> players = new HashMap<String, Player>();

	public Console(ClassLoader loader) throws Exception {
		plugin = server.load(loader);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				console.run(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		console.plugin.onDisable();
	}

	/**
	 * One line: join NAME [op], spawn TYPE X Y Z, set X Y Z TYPE [DATA], tick [N], or NAME followed by /command, tp X Y Z [YAW PITCH], right X Y Z, right ID or left.
	 */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			Player player = new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(server.world, 0, 1, 0));
			players.put(words[1], server.world.spawn(player));
		} else if (words[0].equals("spawn")) {
			server.world.spawnEntity(at(words, 2), EntityType.valueOf(words[1].toUpperCase()));
		} else if (words[0].equals("set")) {
			Block block = server.world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			block.setType(Material.valueOf(words[4].toUpperCase()));
			if (words.length > 5) {
				block.setData(Byte.parseByte(words[5]));
			}
		} else if (words[0].equals("tick")) {
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
				server.tick();
			}
		} else if (players.containsKey(words[0]) && words.length > 1) {
			Player player = players.get(words[0]);
			if (words[1].startsWith("/")) {
				server.dispatch(player, line.trim().substring(words[0].length()).trim());
			} else if (words[1].equals("tp")) {
				player.location = at(words, 2);
				if (words.length > 6) {
					player.location.yaw = Float.parseFloat(words[5]);
					player.location.pitch = Float.parseFloat(words[6]);
				}
			} else if (words[1].equals("left")) {
				server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, player.getItemInHand(), null));
			} else if (words[1].equals("right") && words.length > 4) {
				Location block = at(words, 2);
				server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(),
						server.world.getBlockAt(block.getBlockX(), block.getBlockY(), block.getBlockZ())));
			} else if (words[1].equals("right")) {
				for (Entity entity : server.world.entities) {
					if (entity.id == Integer.parseInt(words[2])) {
						server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, entity));
					}
				}
			} else {
				System.out.println("Unknown line: " + line);
			}
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	private Location at(String[] words, int first) {
		return new Location(server.world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]));
	}
}
