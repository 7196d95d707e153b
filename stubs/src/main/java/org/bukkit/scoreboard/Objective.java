// Stand-in for the Bukkit API (not the real one): a titled list of scored lines.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
    private final Map<String, Score> scores = new LinkedHashMap<>();
    private DisplaySlot slot;
    private String displayName;

    public DisplaySlot getDisplaySlot() { return slot; }
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public void setDisplayName(String name) { displayName = name; }

    /**
     * Unlike Bukkit, which throws IllegalStateException once the objective is unregistered, this
     * stub never checks.
     */
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, Score::new);
    }

    @Override
    public String toString() {
        List<Score> lines = new ArrayList<>(scores.values());
        lines.sort(Comparator.comparingInt(Score::getScore).reversed());
        return displayName + " | " + String.join(" | ", lines.stream().map(s -> s.getEntry() + " " + s.getScore()).toList());
    }
}
