/*
 * Bootstraps the plugin. On enable it writes the default config, reads combat-time (30 seconds by
 * default), builds one CombatManager shared by the event listener and the command executor, and
 * starts its timer. On disable it shuts the manager down.
 */
package com.braveren.combattag;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatTagPlugin extends JavaPlugin {
    private CombatManager combatManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        int combatTime = getConfig().getInt("combat-time", 30);
        combatManager = new CombatManager(this, combatTime);

        Bukkit.getPluginManager().registerEvents(new CombatListener(combatManager), this);

        CombatCommand combatCommand = new CombatCommand(combatManager);
        getCommand("combatclearall").setExecutor(combatCommand);
        getCommand("combatclearplayer").setExecutor(combatCommand);
        getCommand("combattagplayer").setExecutor(combatCommand);

        combatManager.start();
    }

    @Override
    public void onDisable() {
        // The manager is null if onEnable never reached its creation.
        if (combatManager != null) {
            combatManager.shutdown();
        }
    }
}
