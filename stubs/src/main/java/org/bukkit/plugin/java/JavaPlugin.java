// Stand-in for Bukkit, not the real API: the class a plug-in's main class extends.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public class JavaPlugin {
	public Server server;

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
