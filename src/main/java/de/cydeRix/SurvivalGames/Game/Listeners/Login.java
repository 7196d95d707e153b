/*
 * Filters logins: none while the game state is PREGAME, and on a full server only holders of the
 * full-join permission, who get in by pushing out one online player lacking it. Below the limit
 * the login is left untouched.
 */
package de.cydeRix.SurvivalGames.Game.Listeners;

import de.cydeRix.SurvivalGames.Game.Main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Login implements Listener {
    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        Player p = e.getPlayer();
        // Nobody may come in while the players wait on their spawns for the game to begin.
        if (Main.game.get("GameState") == "PREGAME") {
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.getMessage("Prefix") + "\n" + Main.getMessage("Not_PreGame_join"));
            return;
        }
        if (Bukkit.getOnlinePlayers().size() == Bukkit.getMaxPlayers()) {
            if (p.hasPermission("SG.lobby.join.full")) {
                // make room by removing the first online player without the full-join permission
                for (Player players : Bukkit.getOnlinePlayers()) {
                    if (players.hasPermission("SG.lobby.join.full")) continue;
                    // When Main.getBungeeCord() is true, the displaced player gets a chat notice
                    // and is sent to the hub instead of being disconnected.
                    if (Main.getBungeeCord()) {
                        players.sendMessage(Main.getMessage("Prefix") + Main.getMessage("Kick.KickedByPremium"));
                        Main.exitToHub(players);
                    } else {
                        players.kickPlayer(Main.getMessage("Prefix") + "\n" + Main.getMessage("Kick.KickedByPremium"));
                    }
                    // Allowing overrides the full-server result Bukkit may have set, and the
                    // return makes sure only one player is removed.
                    e.allow();
                    return;
                }
                // Reached only when every online player holds the permission, so nobody can be
                // displaced.
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.getMessage("Prefix") + "\n" + Main.getMessage("Kick.NoPlayerToKick"));
            } else {
                e.disallow(PlayerLoginEvent.Result.KICK_FULL, Main.getMessage("Prefix") + "\n" + Main.getMessage("Kick.ServerFull"));
            }
        }
    }
}
