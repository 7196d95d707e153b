// Stand-in for the TabChatAndNick plugin (not the real one): keeps who is nicked; the console line
// "nick <player>" nicks one, nickPayer(player, false) un-nicks.
package de.cydeRix.TabChatAndNick;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static final Set<Player> nicked = new HashSet<>();

    public static boolean getNick(Player player) {
        return nicked.contains(player);
    }

    public static void nickPayer(Player player, boolean nick) {
        if (nick) {
            nicked.add(player);
        } else {
            nicked.remove(player);
        }
        player.setDisplayName(nick ? "~" + player.getName() : player.getName());
        Bukkit.getServer().print("[TabChatAndNick] " + player.getName() + (nick ? " is nicked" : " is no longer nicked"));
    }
}
