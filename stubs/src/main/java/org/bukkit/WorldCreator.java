// Stand-in for the Bukkit API (not the real one): names the world that createWorld loads or makes.
package org.bukkit;

public class WorldCreator {
    private final String name;

    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
