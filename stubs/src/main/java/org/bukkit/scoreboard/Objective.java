// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name, criteria;
    private String displayName;
    private DisplaySlot displaySlot;
    /** Score of each entry. */
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    /** One objective a slot: the one that held the slot leaves it. */
    public void setDisplaySlot(DisplaySlot slot) {
        Objective previous = slot == null ? null : scoreboard.getObjective(slot);
        if (previous != null) previous.displaySlot = null;
        this.displaySlot = slot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }

    /** The entries with a score. */
    public Map<String, Integer> getScores() {
        return new LinkedHashMap<>(scores);
    }

    public void unregister() {
        // Unlike Bukkit, a second call or later use of this objective throws nothing.
        scoreboard.objectives.remove(name);
    }
}
