// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration saved and loaded as YAML with snakeyaml. */
public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        if (options().copyDefaults()) copyDefaults();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(dumper).dump(toPlain(this));
    }

    /** Sections become maps; an item becomes the map of its type, amount and durability. */
    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSection) {
            Map<String, Object> plain = new LinkedHashMap<>();
            ConfigurationSection section = (ConfigurationSection) value;
            for (String key : section.getKeys(false)) plain.put(key, toPlain(section.get(key, null)));
            return plain;
        }
        // An item is saved as a plain map and loads back as a section, not an ItemStack; Bukkit
        // tags it so it loads as an item.
        if (value instanceof ItemStack) {
            ItemStack item = (ItemStack) value;
            Map<String, Object> plain = new LinkedHashMap<>();
            plain.put("type", item.getType().name());
            plain.put("amount", item.getAmount());
            plain.put("durability", (int) item.getDurability());
            return plain;
        }
        if (value instanceof List) {
            List<Object> plain = new ArrayList<>();
            for (Object item : (List<?>) value) plain.add(toPlain(item));
            return plain;
        }
        return value;
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object loaded = new Yaml().load(contents);
        if (loaded instanceof Map) load((Map<?, ?>) loaded);
    }

    /** The configuration in the file; empty when there is none or it can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try {
                config.load(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
