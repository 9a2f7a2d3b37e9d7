// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final Options options = new Options();

    public class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            this.copyDefaults = value;
            return this;
        }

        public boolean copyDefaults() {
            return copyDefaults;
        }
    }

    public Options options() {
        return options;
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        java.nio.file.Files.write(file.toPath(), saveToString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException {
        loadFromString(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }
}
