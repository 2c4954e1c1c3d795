/*
 * Tracks which players are in combat by storing, per player UUID, the millisecond time their tag
 * ends, and shows each tagged player a boss bar that counts down. Tagging sets the end time and
 * reuses or creates the player's bar. A repeating scheduler task then refreshes the bars and drops
 * entries whose time has passed or whose player is offline. Each removal of a tag also removes and
 * hides its bar, which keeps the two maps in step. start must run before the countdowns move, and
 * shutdown cancels the task and hides all bars.
 */
package com.braveren.combattag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatManager {
    private final JavaPlugin plugin;
    private final int combatTimeSeconds;
    private final String prefix;
    private final BarColor lineColor;
    /**
     * Holds command names already lowercased, with no leading slash or arguments, so lookups must
     * also pass through normalizeCommand.
     */
    private final Set<String> blockedCommands;
    private final Map<UUID, Long> combatUntil;
    private final Map<UUID, BossBar> bossBars;
    /**
     * -1 means no repeating task is scheduled.
     */
    private int taskId;

    public CombatManager(JavaPlugin plugin, int combatTimeSeconds) {
        this.plugin = plugin;
        // Clamped to at least one second, which also keeps the progress division in updateBossBar
        // from dividing by zero.
        this.combatTimeSeconds = Math.max(1, combatTimeSeconds);
        this.blockedCommands = new HashSet<>();
        this.combatUntil = new HashMap<>();
        this.bossBars = new HashMap<>();
        this.taskId = -1;
        this.prefix = plugin.getConfig().getString("prefix", "&8[&c&lCOMBAT&8]&r");
        // A missing or unknown color name falls back to RED.
        this.lineColor = parseLineColor(plugin.getConfig().getString("LineColor", "RED"));
        for (String command : plugin.getConfig().getStringList("commands")) {
            String normalized = normalizeCommand(command);
            if (!normalized.isEmpty()) {
                blockedCommands.add(normalized);
            }
        }
    }

    public void start() {
        // Runs tick every 2 server ticks, starting after 1.
        taskId = Bukkit.getScheduler().runTaskTimer(plugin, this::tick, 1L, 2L).getTaskId();
    }

    public void shutdown() {
        if (taskId != -1) {
            Bukkit.getScheduler().cancelTask(taskId);
            taskId = -1;
        }
        clearAll();
    }

    public void tagPlayer(Player player) {
        UUID id = player.getUniqueId();
        // Retagging replaces the end time, so a new hit restarts the full countdown rather than
        // adding to it. The long multiplier keeps the millisecond product from overflowing int.
        long until = System.currentTimeMillis() + combatTimeSeconds * 1000L;
        combatUntil.put(id, until);

        // An existing bar is reused so a retag does not stack bars. The creation title is
        // overwritten at once by updateBossBar below.
        BossBar bar = bossBars.computeIfAbsent(id, key -> Bukkit.createBossBar(color(formatBossBarTitle(0)), lineColor, BarStyle.SOLID));
        if (!bar.getPlayers().contains(player)) {
            bar.addPlayer(player);
        }
        updateBossBar(bar, until);
    }

    public boolean isInCombat(Player player) {
        Long until = combatUntil.get(player.getUniqueId());
        // An entry can outlive its end time until the next tick removes it, so the time comparison
        // decides, not just the entry being present.
        return until != null && until > System.currentTimeMillis();
    }

    public boolean isBlockedCommand(String commandLine) {
        return blockedCommands.contains(normalizeCommand(commandLine));
    }

    public void clear(UUID playerId) {
        combatUntil.remove(playerId);
        removeBossBar(playerId);
    }

    public void clearAll() {
        combatUntil.clear();
        for (BossBar bar : bossBars.values()) {
            bar.removeAll();
        }
        bossBars.clear();
    }

    public void handleQuit(Player player) {
        if (!isInCombat(player)) {
            return;
        }
        player.setHealth(0.0);
        clear(player.getUniqueId());
    }

    public void handleDeath(Player victim, Player killer) {
        clear(victim.getUniqueId());
        if (killer != null) {
            clear(killer.getUniqueId());
        }
    }

    private void tick() {
        long now = System.currentTimeMillis();
        // Uses an explicit Iterator so entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Long>> iterator = combatUntil.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            UUID playerId = entry.getKey();
            Player player = Bukkit.getPlayer(playerId);
            if (player == null) {
                iterator.remove();
                removeBossBar(playerId);
                continue;
            }

            long until = entry.getValue();
            if (until - now <= 0L) {
                iterator.remove();
                removeBossBar(playerId);
                player.sendMessage(color("&7Combat Tag Removed"));
                continue;
            }

            BossBar bar = bossBars.get(playerId);
            if (bar != null) {
                updateBossBar(bar, until);
            }
        }
    }

    private void updateBossBar(BossBar bossBar, long until) {
        // Example: with a 30-second tag and 12.3 s left, progress is 0.41 and the title time is
        // "12.3s". Both values are clamped, so a late update never gives a negative value or one
        // above 1.
        double remainingSeconds = Math.max(0.0, (until - System.currentTimeMillis()) / 1000.0);
        double progress = Math.max(0.0, Math.min(1.0, remainingSeconds / combatTimeSeconds));
        bossBar.setTitle(color(formatBossBarTitle(remainingSeconds)));
        bossBar.setProgress(progress);
    }

    private String formatBossBarTitle(double remainingSeconds) {
        String time = String.format(Locale.US, "%.1fs", remainingSeconds);
        // The time appears only where the prefix contains %combat_time%. Otherwise the title is
        // the prefix unchanged.
        return prefix.replace("%combat_time%", time);
    }

    private BarColor parseLineColor(String value) {
        try {
            return BarColor.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException | NullPointerException ex) {
            return BarColor.RED;
        }
    }

    private void removeBossBar(UUID playerId) {
        BossBar bar = bossBars.remove(playerId);
        if (bar != null) {
            bar.removeAll();
        }
    }

    /**
     * Example: "  /Spawn home" is trimmed and lowercased, then loses its slash and its arguments
     * and becomes "spawn". A null input gives an empty string.
     */
    private String normalizeCommand(String input) {
        String normalized = input == null ? "" : input.trim().toLowerCase(Locale.ROOT);
        if (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        int spaceIndex = normalized.indexOf(' ');
        if (spaceIndex >= 0) {
            normalized = normalized.substring(0, spaceIndex);
        }
        return normalized;
    }

    private String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}
