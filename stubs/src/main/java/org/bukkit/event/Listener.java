// Stand-in for the Bukkit API (not the real one): a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
