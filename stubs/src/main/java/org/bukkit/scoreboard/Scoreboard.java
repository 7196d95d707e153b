// Stand-in for the Bukkit API (not the real one): a set of objectives a player may be shown.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    /** The sidebar as a player sees it: its title, then its lines from the highest score down. */
    public String sidebar() {
        for (Objective o : objectives) {
            if (o.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                return o.toString();
            }
        }
        return null;
    }
}
