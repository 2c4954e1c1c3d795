// Bukkit API stand-in, and a stand-in server that loads the plugin and plays console lines.
package org.bukkit;

import java.nio.file.Path;
import java.util.*;

import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    public static final CommandSender console = new CommandSender("CONSOLE", true);
    private static final Map<String, Player> players = new HashMap<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();
    private static JavaPlugin plugin;

    /**
     * Case-sensitive here, unlike Bukkit, which matches names ignoring case.
     */
    public static Player getPlayerExact(String name) {
        return players.get(name);
    }

    public static Player getPlayer(UUID id) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Ignores the style argument, unlike Bukkit.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        return new BossBar(title, color);
    }

    public static void main(String[] args) throws Exception {
        load(Path.of("plugins"));
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            play(input.nextLine());
        }
    }

    public static void load(Path pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = pluginsFolder.resolve((String) description.get("name"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put((String) name, new Command((String) name));
        }
        plugin.onEnable();
    }

    public static void play(String... lines) throws Exception {
        for (String line : lines) {
            // Every scheduled task runs once before each line, whatever its delay or period, so
            // timers advance per played line rather than per tick.
            scheduler.tasks.values().forEach(Runnable::run);
            String[] words = line.split(" ");
            Player player = players.get(words[0]);
            Player other = words.length > 2 ? players.get(words[2]) : null;
            if (line.startsWith("/")) {
                dispatch(console, line);
            } else if (line.equals("stop")) {
                plugin.onDisable();
            } else {
                switch (words[1]) {
                    case "join" -> players.put(words[0], new Player(words[0], line.endsWith(" op")));
                    case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(player, other, line.endsWith(" cancelled")));
                    case "die" -> {
                        player.killer = other;
                        pluginManager.callEvent(new PlayerDeathEvent(player));
                    }
                    case "quit" -> {
                        pluginManager.callEvent(new PlayerQuitEvent(player));
                        players.remove(words[0]);
                    }
                    case "bar" -> System.out.println(player.bar == null ? "no bar"
                            : player.bar.color + " " + player.bar.title + " " + player.bar.progress);
                    default -> {
                        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(words[0].length() + 1));
                        pluginManager.callEvent(event);
                        if (!event.cancelled) {
                            dispatch(player, event.getMessage());
                        }
                    }
                }
            }
        }
    }

    private static void dispatch(CommandSender sender, String message) {
        String[] words = message.substring(1).split(" ");
        // Exact-case lookup among this plugin's commands only; Bukkit lowercases labels.
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The executor's return value is dropped; Bukkit sends the usage message when it is
            // false.
            command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }
}
