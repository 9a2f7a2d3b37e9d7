// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public int getScore() {
        Integer score = objective.scores.get(entry);
        return score == null ? 0 : score;
    }

    public void setScore(int score) {
        objective.scores.put(entry, score);
    }
}
