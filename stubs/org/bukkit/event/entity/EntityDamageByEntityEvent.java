// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Holds Players only; Bukkit's accessors return any Entity.
 */
public record EntityDamageByEntityEvent(Player getDamager, Player getEntity, boolean isCancelled) {
}
