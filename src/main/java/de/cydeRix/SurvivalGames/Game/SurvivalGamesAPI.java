/*
 * Static entry point for other plugins: each method passes the UUID straight to the matching Stats
 * method, so reads and point changes share Stats' storage and behaviour with no added checks.
 */
package de.cydeRix.SurvivalGames.Game;

import java.util.UUID;

public class SurvivalGamesAPI
{
	public static Integer getKills(UUID uuid)
	{
		return Stats.getKills(uuid);
	}
	
	public static Integer getDeaths(UUID uuid)
	{
		return Stats.getDeaths(uuid);
	}
	
	public static Integer getPoints(UUID uuid)
	{
		return Stats.getPoints(uuid);
	}
	
	public static Integer getWins(UUID uuid)
	{
		return Stats.getWins(uuid);
	}
	
	public static Integer getPlayedGames(UUID uuid)
	{
		return Stats.getPlayedGames(uuid);
	}
	
	public static void givePoints(UUID uuid, int Points)
	{
		Stats.givePoints(uuid, Points);
	}
	
	public static void removePoints(UUID uuid, int Points)
	{
		Stats.removePoints(uuid, Points);
	}
}
