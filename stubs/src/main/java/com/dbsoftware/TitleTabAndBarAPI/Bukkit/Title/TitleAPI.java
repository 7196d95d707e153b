// Stand-in for the TitleTabandBarAPI plugin (not the real one): shows titles to every online
// player; the stand-in server prints them.
package com.dbsoftware.TitleTabAndBarAPI.Bukkit.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TitleAPI {
    public void broadcastTitle(int fadeIn, int stay, int fadeOut, String title) {
        broadcastFullTitle(fadeIn, stay, fadeOut, title, "");
    }

    public void broadcastFullTitle(int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            Bukkit.getServer().print("[title " + player.getName() + "] " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
        }
    }
}
