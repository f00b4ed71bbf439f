// Stand-in for Bukkit, not the real API: an explosion, with the entity that caused it or null.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityExplodeEvent {
	private final Entity entity;
	private boolean cancelled = false;

	public EntityExplodeEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
