// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
    private final String name;
    private String prefix = "", suffix = "", displayName;
    private final Set<String> entries = new LinkedHashSet<>();

    Team(String name) {
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void addPlayer(OfflinePlayer player) {
        // Only adds the name here; Bukkit also takes the entry out of any other team of the same
        // scoreboard.
        entries.add(player.getName());
    }

    public boolean removePlayer(OfflinePlayer player) {
        return entries.remove(player.getName());
    }
}
