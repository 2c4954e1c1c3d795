// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {
    public String getString(String path, String def) {
        // Unlike Bukkit, gives text "null" for a null default.
        return String.valueOf(values.getOrDefault(path, def));
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number number ? number.intValue() : def;
    }

    public List<String> getStringList(String path) {
        return values.get(path) instanceof List<?> items ? items.stream().map(String::valueOf).toList() : List.of();
    }
}
