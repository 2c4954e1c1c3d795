// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public Path dataFolder;
    public final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(dataFolder.resolve("config.yml"))) {
                Files.createDirectories(dataFolder);
                Files.copy(getClass().getResourceAsStream("/config.yml"), dataFolder.resolve("config.yml"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Rereads the file every call and throws if absent; Bukkit caches and falls back to bundled
     * defaults.
     */
    public FileConfiguration getConfig() {
        try {
            return new FileConfiguration(new Yaml().load(Files.readString(dataFolder.resolve("config.yml"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
