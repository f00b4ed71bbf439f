package com.syrovel.catapultstick;

import java.util.List;

import org.bukkit.entity.Player;

import standin.Console;

/**
 * Loads the plug-in from plugin.yml into the stand-in server, as the start does, with Steve (an op) and Alex.
 */
abstract class ServerTest {
	final Console console;
	final Main plugin;

	ServerTest() throws Exception {
		console = new Console(getClass().getClassLoader());
		plugin = (Main) console.plugin;
		console.run("join Steve op");
		console.run("join Alex");
	}

	/**
	 * Runs a console line that starts with a player's name and returns what that player was sent.
	 */
	List<String> say(String line) {
		Player player = console.players.get(line.split(" ")[0]);
		player.messages.clear();
		console.run(line);
		return player.messages;
	}
}
