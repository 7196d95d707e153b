/*
 * Checks the plugin before a game starts: lobby joins and quits, the hub exit item, premium joins
 * on a full server with and without BungeeCord, the server list text, and titles and the tab list.
 * Each test writes a config with ServerRun.setUp, starts a ServerRun, drives it with command lines
 * and ticks, and reads out(). close() shuts the server after each test.
 */
package de.cydeRix.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.ChatColor;
import org.junit.After;
import org.junit.Test;

/** The lobby, logins, the server list, the hub exit, titles and tab. */
public class LobbyTest {
    /**
     * Same config as ServerRun.CONFIG with BungeeCord switched on; the replace only works while
     * that exact text 'BungeeCord: {use: false' appears in CONFIG.
     */
    private static final String BUNGEE = ServerRun.CONFIG.replace("BungeeCord: {use: false", "BungeeCord: {use: true");
    private ServerRun run;

    @After
    public void close() {
        run.close();
    }

    @Test
    public void playersJoinAndLeaveTheLobby() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        // a moves before b joins, and b still lands at the lobby spawn.
        run.lines("join a", "move a 7 64 7", "join b");
        String out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] a has joined the game. (1/20)"));
        assertTrue(out.contains("[to a, b] [SurvivalGames] b has joined the game. (2/20)"));
        // Every join message ends with its '(n/20)' count.
        assertFalse(out.contains("joined the game.\n"));
        assertEquals("world 0.5 64.0 0.5 0.0 0.0", run.player("b").getLocation().toString());
        assertEquals("- Stats - | Kills: 0 | Deaths: 0 | Points: 0 | Wins: 0 | Played games: 0",
                ChatColor.stripColor(run.player("b").getScoreboard().sidebar()));
        // Without BungeeCord, slot 8 stays empty; that slot holds the hub item in
        // theExitItemSendsToTheHub.
        assertNull(run.player("b").getInventory().getItem(8));
        run.lines("quit b");
        assertTrue(run.out().contains("[to a, b] [SurvivalGames] b has left the lobby."));
    }

    @Test
    public void theExitItemSendsToTheHub() throws Exception {
        ServerRun.setUp(BUNGEE);
        run = new ServerRun();
        // Right-clicking the slot-8 item sends 'Connect Hub' on the BungeeCord channel.
        run.lines("join a", "hold a 8", "rightclick a");
        assertEquals("402:0 x1 'Exit to Hub'", ChatColor.stripColor(run.player("a").getItemInHand().toString()));
        assertTrue(run.out().endsWith("[plugin message a BungeeCord] Connect Hub"));
    }

    @Test
    public void aFullServerMakesRoomOnlyForPremiumPlayers() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        // With one slot taken, a join holding SG.lobby.join.full kicks the regular player a.
        run.lines("max-players 1", "join a", "join p SG.lobby.join.full");
        String out = run.out();
        assertTrue(out.contains("[kick a] [SurvivalGames] \nYou have been kicked by a PremiumMember."));
        assertTrue(out.contains("p logged in"));
        // q holds the permission but finds only premium p online, so q is refused; r lacks it and
        // gets the full message.
        run.lines("join q SG.lobby.join.full", "join r");
        out = run.out();
        assertTrue(out.contains("[login refused q] [SurvivalGames] \nThere was no player to kick."));
        assertTrue(out.contains("[login refused r] [SurvivalGames] \nThe Server is full."));
        run.close();

        ServerRun.setUp(BUNGEE);
        run = new ServerRun();
        // With BungeeCord, a is told the reason and sent to Hub rather than kicked.
        run.lines("max-players 1", "join a", "join p SG.lobby.join.full");
        out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] You have been kicked by a PremiumMember."));
        assertTrue(out.contains("[plugin message a BungeeCord] Connect Hub"));
        assertTrue(out.contains("p logged in"));
    }

    @Test
    public void theServerListShowsTheGameInfo() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        run.lines("ping");
        assertTrue(run.out().endsWith("[server list] Lobby - Wait (0/20)"));
    }

    @Test
    public void titlesAndTabListWithAndWithoutTheTitlePlugin() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun("TitleTabandBarAPI");
        run.lines("join a");
        // 20 ticks is one second.
        run.ticks(20);
        String out = run.out();
        assertTrue(out.contains("[title a] a has joined the game. (1/20)"));
        assertTrue(out.contains("[tab a] [SurvivalGames]   |   Lobby - Wait"));
        run.close();

        // The second server reuses the files written by the earlier setUp, but runs without
        // TitleTabandBarAPI.
        run = new ServerRun();
        run.lines("join a");
        run.ticks(20);
        out = run.out();
        assertFalse(out.contains("[title"));
        assertTrue(out.contains("[tab a] [SurvivalGames]   |   Lobby - Wait"));
    }
}
