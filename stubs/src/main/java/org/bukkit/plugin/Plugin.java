// Stand-in for the Bukkit API (not the real one): a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
