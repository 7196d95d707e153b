// Stand-in for the TitleTabandBarAPI plugin (not the real one): sets a player's tab list header
// and footer; the stand-in server prints them when they change.
package com.dbsoftware.TitleTabAndBarAPI.Bukkit.Tab;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TabAPI {
    private static final Map<Player, String> shown = new HashMap<>();

    public void sendTab(Player player, String header, String footer) {
        String tab = header + " | " + footer;
        if (!tab.equals(shown.put(player, tab))) {
            Bukkit.getServer().print("[tab " + player.getName() + "] " + tab.replace("\n", " "));
        }
    }
}
