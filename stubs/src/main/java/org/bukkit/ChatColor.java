// Stand-in for the Bukkit API (not the real one): only the member the plugin calls.
package org.bukkit;

public final class ChatColor {
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("§.", "");
    }
}
