// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A tree of values reached by dotted paths; a missing value is read from the root's defaults. */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    /** The defaults, kept only by a root. */
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    /** The value at path in this tree alone, or null. */
    private Object raw(String path) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.map.get(keys[i]);
            if (!(next instanceof ConfigurationSection)) return null;
            section = (ConfigurationSection) next;
        }
        return section.map.get(keys[keys.length - 1]);
    }

    private Object defaultValue(String path) {
        ConfigurationSection defaults = root.defaults;
        return defaults == null ? null : defaults.raw(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    public Object get(String path) {
        // An empty path reads the key "" of this section, whereas Bukkit returns the section
        // itself.
        Object value = raw(path);
        return value != null ? value : defaultValue(path);
    }

    public Object get(String path, Object def) {
        Object value = raw(path);
        return value != null ? value : def;
    }

    /** Sets a value; null removes it. A plain value on the way becomes a section. */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.map.get(keys[i]);
            if (!(next instanceof ConfigurationSection)) {
                if (value == null) return;
                next = new ConfigurationSection(root, section.child(keys[i]));
                section.map.put(keys[i], next);
            }
            section = (ConfigurationSection) next;
        }
        if (value == null) section.map.remove(keys[keys.length - 1]);
        else section.map.put(keys[keys.length - 1], value);
    }

    private String child(String key) {
        return fullPath.isEmpty() ? key : fullPath + "." + key;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) root.defaults = new ConfigurationSection();
        root.defaults.set(fullPath.isEmpty() ? path : fullPath + "." + path, value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : String.valueOf(value);
    }

    public String getString(String path, String def) {
        Object value = raw(path);
        return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
    }

    public int getInt(String path) {
        Object def = defaultValue(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object value = raw(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String path) {
        Object def = defaultValue(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = raw(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /** A new mutable list of the values as text; empty when there is no list. */
    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            // Any non-null item is turned to text; Bukkit keeps only strings and primitive
            // wrappers and skips other items.
            for (Object item : (List<?>) value) if (item != null) list.add(String.valueOf(item));
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        // Defaults are not consulted; Bukkit falls back to a section in the defaults when this
        // tree has none at the path.
        Object value = raw(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public Set<String> getKeys(boolean deep) {
        // Only this tree's keys are listed; Bukkit adds the defaults' keys too when the root's
        // copyDefaults option is on.
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) keys.add(entry.getKey() + "." + key);
            }
        }
        return keys;
    }

    /** Copies the values of a loaded map into this section. */
    protected void load(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                ConfigurationSection section = new ConfigurationSection(root, child(key));
                section.load((Map<?, ?>) entry.getValue());
                map.put(key, section);
            } else {
                map.put(key, entry.getValue());
            }
        }
    }

    /** Adds each default value that this tree lacks. */
    protected void copyDefaults() {
        if (defaults == null) return;
        for (String key : defaults.getKeys(true)) {
            Object value = defaults.raw(key);
            if (!(value instanceof ConfigurationSection) && raw(key) == null) set(key, value);
        }
    }
}
