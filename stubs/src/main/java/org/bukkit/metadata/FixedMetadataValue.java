// Stand-in for Bukkit, not the real API: a value a plug-in hangs on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	public final JavaPlugin plugin;
	public final Object value;

	public FixedMetadataValue(JavaPlugin plugin, Object value) {
		this.plugin = plugin;
		this.value = value;
	}
}
