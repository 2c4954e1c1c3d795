/*
 * Feeds server events into the shared CombatManager, which holds all tag state: a non-cancelled
 * player-on-player hit tags both sides, a tagged player's blocked commands are cancelled with a
 * red notice, and quits and deaths are handed over.
 */
package com.braveren.combattag;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CombatListener implements Listener {
    private final CombatManager combatManager;

    public CombatListener(CombatManager combatManager) {
        this.combatManager = combatManager;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        // Damage from mobs or projectiles fails the Player check on the damager, so it tags
        // nobody.
        if (!event.isCancelled() && event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
            combatManager.tagPlayer((Player) event.getEntity());
            combatManager.tagPlayer((Player) event.getDamager());
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        if (combatManager.isInCombat(event.getPlayer()) && combatManager.isBlockedCommand(event.getMessage())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou cannot use that command in combat."));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        combatManager.handleQuit(event.getPlayer());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // The killer is passed even when null, as for a death not caused by a player.
        combatManager.handleDeath(victim, victim.getKiller());
    }
}
