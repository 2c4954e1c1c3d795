/*
 * Handles the three admin commands that clear every combat tag, clear one online player's tag, or
 * tag a player (the sender itself when no name is given). Each one passes the same permission
 * check, validates its arguments, hands the work to the shared CombatManager and replies with
 * colored chat text.
 */
package com.braveren.combattag;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CombatCommand implements CommandExecutor {
    private final CombatManager combatManager;

    public CombatCommand(CombatManager combatManager) {
        this.combatManager = combatManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // This check covers all three commands. Returning true after the denial keeps Bukkit from
        // also printing the usage text.
        if (!sender.hasPermission("combattag.admin")) {
            sender.sendMessage(color("&cYou do not have permission to use this command."));
            return true;
        }

        // Dispatches on the registered command name, not the typed label, so aliases still reach
        // the right case. An unknown name returns false, which makes Bukkit show the command's
        // usage.
        switch (command.getName().toLowerCase(Locale.ROOT)) {
            case "combatclearall":
                combatManager.clearAll();
                sender.sendMessage(color("&aAll combat tags have been cleared."));
                return true;
            case "combatclearplayer":
                return clearPlayer(sender, args);
            case "combattagplayer":
                return tagPlayer(sender, args);
            default:
                return false;
        }
    }

    private boolean clearPlayer(CommandSender sender, String[] args) {
        if (args.length != 1) {
            sender.sendMessage(color("&cUsage: /combatclearplayer <player>"));
            return true;
        }
        // Only an online player whose name matches exactly is found here, with no partial-name
        // matching.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(color("&cThat player is not online."));
            return true;
        }
        combatManager.clear(target.getUniqueId());
        sender.sendMessage(color("&aCleared combat tag for &f" + target.getName() + "&a."));
        return true;
    }

    private boolean tagPlayer(CommandSender sender, String[] args) {
        Player target;
        // With no argument the sender tags itself, which only works for a player. One argument
        // looks up an online player, and more arguments print the usage line.
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(color("&cThe console must specify a player."));
                return true;
            }
            target = (Player) sender;
        } else if (args.length == 1) {
            target = Bukkit.getPlayerExact(args[0]);
            if (target == null) {
                sender.sendMessage(color("&cThat player is not online."));
                return true;
            }
        } else {
            sender.sendMessage(color("&cUsage: /combattagplayer [player]"));
            return true;
        }

        combatManager.tagPlayer(target);
        sender.sendMessage(color("&aCombat tagged &f" + target.getName() + "&a."));
        return true;
    }

    private String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }
}
