// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public BossBar bar;
    public double health = 20.0;
    public Player killer;

    public Player(String name, boolean op) {
        super(name, op);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(getName().getBytes());
    }

    /**
     * Unlike Bukkit, accepts health outside zero to maximum.
     */
    public void setHealth(double health) {
        this.health = health;
        System.out.println(getName() + " health " + health);
    }

    public Player getKiller() {
        return killer;
    }
}
