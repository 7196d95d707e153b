/*
 * Checks the admin setup commands and /stats on a freshly started server. Each test starts from a
 * data folder holding only the test Config.yml, joins an op named admin and drains the startup
 * output, so that each out() call returns only what the test's own console lines printed.
 * Assertions read both the chat sent to players and Arena.yml, reloaded from disk through
 * ServerRun.yml after the commands ran. The server is stopped after each test so the next one
 * starts with its own run.
 */
package de.cydeRix.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The commands an admin sets a server up with, and /stats. */
public class SetupTest {
    private ServerRun run;

    /** A first run: the plugin's files are written, Arena.yml is still empty. */
    @Before
    public void firstRun() throws Exception {
        // Wiping the data folder first keeps arenas and spawns written by an earlier test out of
        // Arena.yml; the given config has the windows off.
        ServerRun.fresh("Config.yml", ServerRun.CONFIG);
        run = new ServerRun();
        run.lines("join admin op");
        // Discards the startup and join output, so each test's first out() holds only its own
        // commands.
        run.out();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void survivalgamesShowsTheCredits() {
        run.lines("chat admin /survivalgames");
        assertEquals("[to admin] [SurvivalGames] Plugin developed by SampleDev.\n"
                + "[to admin] [SurvivalGames] /help survivalgames for all commands.", run.out());
    }

    @Test
    public void setlobbySavesTheLobby() {
        run.lines("move admin 3 70 4 90 10", "chat admin /setlobby");
        // The confirmation is the second printed line, so whatever precedes it is skipped; the
        // saved lobby keeps the yaw 90 and pitch 10 given with the move.
        assertEquals("[to admin] [SurvivalGames] The LobbyPoint has been set.", run.out().split("\n")[1]);
        assertEquals("{World=world, X=3.0, Y=70.0, Z=4.0, Yaw=90.0, Pitch=10.0}", ServerRun.yml("Arena.yml").get("Lobby").toString());
    }

    @Test
    public void createListsTheArenaAndSendsThere() {
        run.lines("chat admin /create Arena1");
        assertTrue(run.out().startsWith("[to admin] [SurvivalGames] Arena Arena1 has been created."));
        assertEquals("[Arena1]", ServerRun.yml("Arena.yml").getStringList("Arenas").toString());
        // /create also sends the admin into a world named after the arena, at its spawn 0.5 64.0
        // 0.5.
        assertEquals("Arena1 0.5 64.0 0.5 0.0 0.0", run.player("admin").getLocation().toString());
    }

    @Test
    public void addspawnAppendsSpawns() {
        run.lines("chat admin /create Arena1", "move admin 1 64 2 45 0", "chat admin /addspawn Arena1", "move admin 3 64 4", "chat admin /addspawn Arena1");
        // Spawns are numbered in the order they are added; the second move gives no angles, so its
        // entry keeps yaw 45 from the first move.
        assertTrue(run.out().endsWith("[to admin] [SurvivalGames] Spawn 2 has been set."));
        assertEquals("[Arena1;1.0;64.0;2.0;45.0;0.0, Arena1;3.0;64.0;4.0;45.0;0.0]",
                ServerRun.yml("Arena.yml").getStringList("Arena.Arena1.SpawnPos").toString());
    }

    @Test
    public void adddmspawnAppendsDeathmatchSpawns() {
        // The first /adddmspawn uses the spot /worldtp arrived at, 0.5 64.0 0.5 in DM, so the list
        // has that entry before 5 64 5.
        run.lines("chat admin /worldtp DM", "chat admin /adddmspawn", "move admin 5 64 5", "chat admin /adddmspawn");
        assertTrue(run.out().endsWith("[to admin] [SurvivalGames] DM spawn 2 has been set."));
        assertEquals("[DM;0.5;64.0;0.5;0.0;0.0, DM;5.0;64.0;5.0;0.0;0.0]", ServerRun.yml("Arena.yml").getStringList("DeathMatch").toString());
    }

    @Test
    public void setholoSavesTheHologramSpot() {
        run.lines("move admin 1 65 2", "chat admin /setholo");
        assertTrue(run.out().endsWith("[to admin] [SurvivalGames] The Hologram has been set."));
        // Unlike the lobby, the hologram spot is stored without yaw and pitch.
        assertEquals("{World=world, X=1.0, Y=65.0, Z=2.0}", ServerRun.yml("Arena.yml").get("Hologram").toString());
    }

    @Test
    public void worldtpLoadsOrMakesTheWorld() {
        // Other is made on the first visit; the second visit lands on its spawn, not on 9 64 9
        // where the admin last stood there.
        run.lines("chat admin /worldtp Other", "move admin 9 64 9", "chat admin /worldtp world", "chat admin /worldtp Other");
        assertEquals("Other 0.5 64.0 0.5 0.0 0.0", run.player("admin").getLocation().toString());
        assertTrue(run.out().startsWith("[to admin] [SurvivalGames] Loading World..."));
    }

    @Test
    public void statsForSelfAndOthers() {
        // Player a holds only the permission to see others' stats; a new player's counters all
        // read 0.
        run.lines("join a SG.stats.see.other", "chat a /stats", "chat a /stats admin");
        String out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] Loading...\n[to a] aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa\n"
                + "[to a] [SurvivalGames] Stats of a:\n[to a] Kills > 0\n[to a] Deaths > 0\n[to a] Points > 0\n[to a] Wins > 0\n"
                + "[to a] Played games > 0\n"));
        assertTrue(out.contains("[to a] [SurvivalGames] Stats of admin:"));
    }

    @Test
    public void commandsRefuseWithoutPermissionOrArgument() {
        run.lines("join guest");
        // The guest joined with no permissions, and each command, /stats of another player
        // included, gets the same refusal.
        for (String command : new String[] {"setlobby", "create X", "addspawn X", "adddmspawn", "setholo", "worldtp X", "stats admin"}) {
            run.lines("chat guest /" + command);
            assertTrue(command, run.out().endsWith("[to guest] [SurvivalGames] Sorry, but you dont have the permission."));
        }
        // Missing or extra arguments print the usage line; /stats for a name no one is online
        // under prints Loading... before the refusal.
        run.lines("chat admin /create", "chat admin /addspawn", "chat admin /worldtp", "chat admin /setholo here", "chat admin /stats nobody");
        assertEquals("[to admin] /create <Arena>\n[to admin] /addspawn <Arena>\n[to admin] /worldtp <world>\n[to admin] /setholo\n"
                + "[to admin] [SurvivalGames] Loading...\n[to admin] [SurvivalGames] Player is not online.", run.out());
        run.lines("chat admin /create A", "chat admin /create A", "chat admin /addspawn B");
        String out = run.out();
        assertTrue(out.contains("[to admin] [SurvivalGames] Arena A already exists."));
        assertTrue(out.endsWith("[to admin] [SurvivalGames] Arena B does not exists."));
        // With max-players 1 an arena and the deathmatch may hold only one spawn each, so the
        // second /addspawn and /adddmspawn are refused and nothing more is saved.
        run.lines("max-players 1", "chat admin /addspawn A", "chat admin /addspawn A", "chat admin /adddmspawn", "chat admin /adddmspawn");
        out = run.out();
        assertTrue(out.endsWith("[to admin] [SurvivalGames] The server does not have enough slots."));
        YamlConfiguration arena = ServerRun.yml("Arena.yml");
        assertEquals(1, arena.getStringList("Arena.A.SpawnPos").size());
        assertEquals(1, arena.getStringList("DeathMatch").size());
    }
}
