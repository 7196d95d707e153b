// Stand-in for the Bukkit API (not the real one): the materials the plugin names, with their ids.
package org.bukkit;

public enum Material {
    AIR(0), TNT(46), CHEST(54), WATCH(347), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
