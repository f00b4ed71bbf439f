// Stand-in for Bukkit, not the real API: a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
