// Bukkit API stand-in.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    public final BarColor color;
    public String title;
    public double progress;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void addPlayer(Player player) {
        players.add(player);
        player.bar = this;
    }

    public void removeAll() {
        for (Player player : players) {
            player.bar = null;
        }
        players.clear();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any value, unlike Bukkit, which rejects progress outside 0.0 to 1.0.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }
}
