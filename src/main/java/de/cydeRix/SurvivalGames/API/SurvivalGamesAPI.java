/*
 * Static facade over the plugin's stats and game state. Each getter passes the UUID unchanged to
 * the matching Stats method, and givePoints and removePoints do the same with the amount.
 * getGameState looks up the "GameState" key in Main.game.
 */
package de.cydeRix.SurvivalGames.API;

import de.cydeRix.SurvivalGames.Game.Main.Main;
import de.cydeRix.SurvivalGames.Game.Main.Stats;

import java.util.UUID;

public class SurvivalGamesAPI {

    public static Integer getKills(UUID uuid) {
        return Stats.getKills(uuid);
    }

    public static Integer getDeaths(UUID uuid) {
        return Stats.getDeaths(uuid);
    }

    public static Integer getPoints(UUID uuid) {
        return Stats.getPoints(uuid);
    }

    public static Integer getWins(UUID uuid) {
        return Stats.getWins(uuid);
    }

    public static Integer getPlayedGames(UUID uuid) {
        return Stats.getPlayedGames(uuid);
    }

    public static void givePoints(UUID uuid, int points) {
        Stats.givePoints(uuid, points);
    }

    public static void removePoints(UUID uuid, int points) {
        Stats.removePoints(uuid, points);
    }

    public static String getGameState() {
        // Returns exactly what Main.game.get yields for this key, with no default or conversion.
        return Main.game.get("GameState");
    }
}
