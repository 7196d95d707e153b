/*
 * Drives the SurvivalGames plugin through whole games on a test server. Each test writes the
 * config with ServerRun.setUp, starts a ServerRun and feeds it command lines and ticks. It then
 * checks the text drained by out(), along with player state, world entities and the stored YAML.
 * The helpers build on each other: playing calls lobbyOfFive, so most tests start either in the
 * voting phase or in open play on Arena2. The run field holds the current test's server, and
 * close() shuts it after each test.
 */
package de.cydeRix.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

/** A game on a server set up with two arenas and five deathmatch spawns. */
public class GameTest {
    /**
     * Server of the running test; each test or helper assigns it, and close() shuts it after the
     * test.
     */
    private ServerRun run;

    /** Five players in; the fifth join opens the voting. */
    private void lobbyOfFive(String... standIns) throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun(standIns);
        // Five joins match AutoStart: 5 in the config; votesCountOnlyWhileTheVotingIsOpen shows
        // that /vote gets no reply with only four players.
        run.lines("join a", "join b", "join c", "join d", "join e");
    }

    /** Voted to Arena2, the voting ends (tick 601), the warm-up too (1200), then the grace period (1601). */
    private void playing(String... standIns) throws Exception {
        lobbyOfFive(standIns);
        // A single vote is enough, since Arena2 then leads Arena1 by 1 to 0.
        run.lines("chat a /vote Arena2");
        // At 20 ticks per second, the 20-second grace period is 400 ticks, so 1601 is the 1201 of
        // the game start plus 400.
        run.ticks(1601);
        // Drains the start-up messages, so a test's first out() shows only what its own lines
        // caused; out() clears what it returns, as the assertFalse after a matching assertTrue in
        // votesCountOnlyWhileTheVotingIsOpen proves.
        run.out();
    }

    private String where(String player) {
        // Location text in the form world x y z yaw pitch, for example 'Arena2 0.0 64.0 0.0 0.0
        // 0.0'; the tests compare these as plain strings.
        return run.player(player).getLocation().toString();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void votesDecideTheMap() throws Exception {
        lobbyOfFive();
        // A vote takes either the map number or its name, and c's second vote is refused while the
        // first stands, so Arena2 wins 2 to 1.
        run.lines("chat a /vote 2", "chat b /vote Arena2", "chat c /vote 1", "chat c /vote 2");
        String out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] You voted for Arena2."));
        assertTrue(out.contains("[to c] [SurvivalGames] You voted for Arena1."));
        assertTrue(out.contains("[to c] [SurvivalGames] You already voted."));
        // The 601st tick ends the voting and moves every player into the winning world.
        run.ticks(601);
        for (String p : List.of("a", "b", "c", "d", "e")) {
            assertEquals("Arena2", run.player(p).getWorld().getName());
        }
    }

    @Test
    public void fourArenasOfferThreeDifferentMaps() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        YamlConfiguration arenas = ServerRun.yml("Arena.yml");
        // Replaces the two arenas written by setUp with four, so the vote has to offer a subset of
        // them.
        arenas.set("Arenas", List.of("Arena1", "Arena2", "Arena3", "Arena4"));
        arenas.save(new File("plugins/SurvivalGames", "Arena.yml"));
        // Three free draws out of four differ only 3 times in 8, so six starts catch a repeat.
        for (int i = 0; i < 6; i++) {
            run = new ServerRun();
            run.lines("join a", "join b", "join c", "join d", "join e");
            // One tick opens the voting and fills the sidebar.
            run.ticks(1);
            run.out();
            run.lines("show a");
            // Picks the vote board line, for example '- Votes - | #1 | Arena1 0 | ...';
            // orElseThrow fails the test if the line is missing.
            String sidebar = run.out().lines().filter(l -> l.contains("sidebar: - Votes -")).findFirst().orElseThrow();
            // Counting distinct ArenaN names, not entries, makes a repeated map show up as fewer
            // than 3.
            assertEquals(sidebar, 3, Pattern.compile("Arena\\d").matcher(sidebar).results().map(r -> r.group()).distinct().count());
            run.close();
        }
    }

    @Test
    public void votesCountOnlyWhileTheVotingIsOpen() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        // With four players, both the valid vote and the vote for an unknown map get no reply.
        run.lines("join a", "join b", "join c", "join d", "chat a /vote 1", "chat a /vote Nowhere");
        assertFalse(run.out().contains("You voted"));
        // Once e joins, the unknown map still gets no 'You voted' reply, and a's later vote
        // counts.
        run.lines("join e", "chat a /vote Nowhere", "chat a /vote 1");
        assertTrue(run.out().contains("[to a] [SurvivalGames] You voted for Arena1."));
        // After 600 ticks a vote is already refused, yet the move to the map happens only on the
        // next tick.
        run.ticks(600);
        run.lines("chat b /vote 2");
        assertFalse(run.out().contains("You voted"));
        run.ticks(1);
        assertEquals("Arena1", run.player("b").getWorld().getName());
    }

    @Test
    public void aGameStartsWarmsUpAndOpensAfterTheGracePeriod() throws Exception {
        lobbyOfFive();
        run.ticks(1);
        assertTrue(run.out().contains("[to a, b, c, d, e] [SurvivalGames] The voting has started."));
        assertEquals("- Votes - | #1 | Arena1 0 | #2 | Arena2 0", ChatColor.stripColor(run.player("a").getScoreboard().sidebar()));
        run.lines("chat a /vote Arena2");
        run.ticks(600);
        // The TreeSet sorts the locations, so the check ignores which player got which spawn; it
        // still needs all five to differ, because duplicates would collapse.
        Set<String> spawns = new TreeSet<>();
        for (String p : List.of("a", "b", "c", "d", "e")) {
            spawns.add(where(p));
        }
        assertEquals("[Arena2 0.0 64.0 0.0 0.0 0.0, Arena2 10.0 64.0 0.0 0.0 0.0, Arena2 20.0 64.0 0.0 0.0 0.0, "
                + "Arena2 30.0 64.0 0.0 0.0 0.0, Arena2 40.0 64.0 0.0 0.0 0.0]", spawns.toString());
        // Cuts the last 7 characters, '0.0 0.0', from 'Arena2 0.0 64.0 0.0 0.0 0.0', which leaves
        // the position and a trailing space.
        String spot = where("a").substring(0, where("a").length() - 7);
        // During the warm-up a move keeps the position but applies yaw 90 and pitch 10, giving
        // spot + '90.0 10.0'. A late join is refused, and the summoned zombie is checked at the
        // end.
        run.lines("move a 5 64 5 90 10", "join late", "summon a zombie");
        assertEquals(spot + "90.0 10.0", where("a"));
        assertTrue(run.out().contains("[login refused late] [SurvivalGames] \nYou are not allowed to join while pregame."));

        // 601 + 600 = 1201 ticks starts the game.
        run.ticks(600);
        String out = run.out();
        assertTrue(out.contains("[to a, b, c, d, e] [SurvivalGames] The game has started. Good luck!"));
        assertTrue(out.contains("[to a, b, c, d, e] [SurvivalGames] You have 20 seconds graceperiod."));
        run.lines("hit a b");
        assertTrue(run.out().contains("b takes no damage"));
        // 1201 + 401 = 1602 ticks, which is just past the 400-tick grace period.
        run.ticks(401);
        assertTrue(run.out().contains("[to a, b, c, d, e] [SurvivalGames] The graceperiod is over."));
        run.lines("hit a b");
        assertTrue(run.out().contains("b takes 4.0 damage from a"));
        // a's compass points at b's exact location.
        assertEquals(where("b"), run.player("a").getCompassTarget().toString());
        // The zombie summoned during the warm-up must not exist in the arena.
        for (Entity entity : run.player("a").getWorld().getEntities()) {
            assertFalse(entity instanceof Monster);
        }
    }

    @Test
    public void chestsTntAndBlocks() throws Exception {
        playing();
        // Both players open the same chest block: the first output line is a's view and the second
        // is b's.
        run.lines("setblock Arena2 5 64 5 54", "rightclick a 5 64 5", "rightclick b 5 64 5");
        String[] seen = run.out().split("\n");
        // Each entry reads slot=id:data xamount, with 3 to 6 entries per chest.
        assertTrue(seen[0].matches("\\[a sees\\] SG Chest: \\d+=\\d+:\\d+ x\\d+(, \\d+=\\d+:\\d+ x\\d+){2,5}"));
        // substring(7) cuts off '[a sees' and '[b sees', so equal remainders mean both players saw
        // the same contents.
        assertEquals(seen[0].substring(7), seen[1].substring(7));
        List<String> loot = ServerRun.yml("Chests.yml").getStringList("Items");
        for (String item : seen[0].split(": ")[1].split(", ")) {
            // For example, '3=5:0 x2' splits into [3, 5, 0, 2], and the id and data must begin a
            // line of Chests.yml Items as 'id, data,'.
            String[] parts = item.split("[= x]+");
            assertTrue(item, loot.stream().anyMatch(l -> l.startsWith(parts[1] + ", " + parts[2] + ",")));
        }

        // Placing one of two item-46 stacks leaves 0:0 at the spot and one item in a's hand.
        run.lines("give a 46 2", "place a 2 64 2", "block Arena2 2 64 2");
        assertTrue(run.out().endsWith("Arena2 2 64 2 = 0:0"));
        assertEquals("46:0 x1", run.player("a").getItemInHand().toString());
        // 80 ticks (4 seconds) later an explosion at the spot destroys no blocks, and the block
        // below still reads 2:0.
        run.ticks(80);
        assertTrue(run.out().contains("[explosion] at Arena2 2.0 64.3 2.0 0.0 0.0, 0 blocks destroyed"));
        run.lines("block Arena2 2 63 2");
        assertTrue(run.out().endsWith("= 2:0"));
    }

    @Test
    public void aKillMovesPointsAndCountsAndRaisesTheHologram() throws Exception {
        playing();
        // a kills b.
        run.lines("kill a b");
        String out = run.out();
        assertTrue(out.contains("[to a, b, c, d, e] [SurvivalGames] b has fallen."));
        assertTrue(out.contains("[to a, b, c, d, e] [SurvivalGames] 4 players remaining."));
        assertTrue(out.contains("[to b] [SurvivalGames] You lost 5 for been killed by a."));
        assertTrue(out.contains("[to a] [SurvivalGames] You got 5 points for killing b."));
        String a = run.player("a").getUniqueId().toString();
        String b = run.player("b").getUniqueId().toString();
        // Stats.yml is keyed by player UUID, and each map lists PlayedGames plus only the counters
        // that changed.
        assertEquals("{PlayedGames=1, Points=5, Kills=1}", ServerRun.yml("Stats.yml").get(a).toString());
        assertEquals("{PlayedGames=1, Points=-5, Deaths=1}", ServerRun.yml("Stats.yml").get(b).toString());
        // The API's static methods are invoked by reflection with a null target.
        Class<?> api = run.pluginClass("de.cydeRix.SurvivalGames.API.SurvivalGamesAPI");
        assertEquals(1, api.getMethod("getKills", java.util.UUID.class).invoke(null, run.player("a").getUniqueId()));
        assertEquals("INGAME", api.getMethod("getGameState").invoke(null));

        StringBuilder entities = new StringBuilder();
        run.player("a").getWorld().getEntities().forEach(e -> entities.append(ChatColor.stripColor(e.toString())).append('\n'));
        // The kill raises two invisible floating name lines and an item of b's head.
        assertTrue(entities.toString().contains("named 'Deceased: b', invisible, floating"));
        assertTrue(entities.toString().contains("named 'Murderer: a', invisible, floating"));
        assertTrue(entities.toString().contains("of 397:3 x1 'null' head of b"));
        // Three ticks later b is back at the lobby spawn that LobbyTest checks, with the Spectate
        // item in slot 4.
        run.ticks(3);
        assertEquals("world 0.5 64.0 0.5 0.0 0.0", where("b"));
        assertEquals("347:0 x1 'Spectate'", ChatColor.stripColor(run.player("b").getInventory().getItem(4).toString()));
        // A quit lowers the remaining count just as a death does.
        run.lines("quit c");
        assertTrue(run.out().contains("[to a, b, c, d, e] [SurvivalGames] 3 players remaining."));
    }

    @Test
    public void theDeadSpectate() throws Exception {
        playing();
        // Dead b opens the menu from slot 4, which lists the heads of the living players a, c, d
        // and e in slots 0 to 3.
        run.lines("kill a b", "hold b 4", "rightclick b");
        assertTrue(run.out().endsWith("[b sees] Spectate: 0=397:3 x1 'a' head of a, 1=397:3 x1 'c' head of c, "
                + "2=397:3 x1 'd' head of d, 3=397:3 x1 'e' head of e"));
        // Slot 2 holds d's head, so the click moves b to d, and the item stays in the menu.
        run.lines("click b 2");
        assertEquals(where("d"), where("b"));
        assertTrue(run.out().contains("b took nothing"));
        // A living player holding the same item gets no menu.
        run.lines("hold a 4", "give a 347", "rightclick a");
        assertFalse(run.out().contains("[a sees]"));

        // The dead player's chat reaches only b, while the living player's chat reaches b too.
        run.lines("chat b boo", "chat a hi");
        String out = run.out();
        assertTrue(out.contains("[to b] <b> boo"));
        assertFalse(out.contains("[to a] <b> boo"));
        assertTrue(out.contains("[to b] <a> hi"));
        // A spectator tries opening a chest, hitting, breaking, dropping and hungering, and each
        // one is blocked.
        run.lines("setblock Arena2 5 64 5 54", "rightclick b 5 64 5", "hit b a", "break b 1 63 1", "drop b", "hunger b");
        out = run.out();
        assertTrue(out.contains("[to b] [SurvivalGames] You cant open chests in spectator mode."));
        assertFalse(out.contains("[b sees] SG Chest"));
        assertTrue(out.contains("a takes no damage"));
        assertTrue(out.contains("b cannot break"));
        assertTrue(out.contains("b cannot drop 347:0 x1 'Spectate'"));
        assertTrue(out.contains("b's food level is 20"));

        // A join during play makes f a spectator at a's location, hidden from a.
        run.lines("join f");
        assertTrue(run.out().contains("[to f] [SurvivalGames] You are now spectating the game."));
        assertEquals(where("a"), where("f"));
        assertFalse(run.player("a").canSee(run.player("f")));
        assertEquals("347:0 x1 'Spectate'", ChatColor.stripColor(run.player("f").getInventory().getItem(4).toString()));
    }

    @Test
    public void outsideThePlayNobodyHungersDropsPicksUpOrIsHurt() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        // Two players stay in the lobby, where drops, hunger, fall damage and hits are all
        // blocked.
        run.lines("join a", "join b", "give a 1", "give b 1", "drop b", "drop a", "hunger a", "fall a 5", "hit b a");
        // Drops an item through Bukkit so the pickup has something to refuse.
        run.player("a").getWorld().dropItem(run.player("a").getLocation(), new org.bukkit.inventory.ItemStack(3));
        run.lines("pickup a");
        String out = run.out();
        assertTrue(out.contains("a cannot drop 1:0 x1"));
        assertTrue(out.contains("a's food level is 20"));
        assertTrue(out.contains("a takes no damage\na takes no damage"));
        assertTrue(out.contains("a cannot pick up 3:0 x1"));
    }

    @Test
    public void theDeathmatchGathersSurvivorsAndSpectators() throws Exception {
        playing();
        // b kills a, which leaves four players, and f joins as a spectator; the next tick
        // announces the deathmatch.
        run.lines("kill b a", "join f");
        run.ticks(1);
        assertTrue(run.out().contains("[to a, b, c, d, e, f] [SurvivalGames] The DeathMatch will begin in 30 seconds."));
        // 600 ticks is the announced 30 seconds.
        run.ticks(600);
        Set<String> spots = new TreeSet<>();
        for (String p : List.of("b", "c", "d", "e")) {
            spots.add(where(p));
        }
        // Four of the five DM spawns, one for each survivor.
        assertEquals("[DM 0.0 64.0 0.0 0.0 0.0, DM 0.0 64.0 10.0 0.0 0.0, DM 0.0 64.0 20.0 0.0 0.0, DM 0.0 64.0 30.0 0.0 0.0]", spots.toString());
        assertTrue(spots.contains(where("a")));
        assertTrue(spots.contains(where("f")));
    }

    @Test
    public void theLastSurvivorWins() throws Exception {
        playing("TabChatAndNick");
        Player a = run.player("a");
        // After a breaks at 1 63 1 and kills four players, a is the last one standing.
        run.lines("nick a", "break a 1 63 1", "kill a b", "kill a c", "kill a d", "kill a e");
        String out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] You got 50 points for winning the game."));
        assertTrue(out.contains("[to a, b, c, d, e] [SurvivalGames]  ~a has won the SurvivalGames!"));
        assertTrue(out.contains("[TabChatAndNick] a is no longer nicked"));
        // Points of 70 come from 4 kills at 5 each plus 50 for the win.
        assertEquals("{PlayedGames=1, Points=70, Kills=4, Wins=1}", ServerRun.yml("Stats.yml").get(a.getUniqueId().toString()).toString());
        run.lines("block Arena2 1 63 1");
        assertTrue(run.out().endsWith("= 2:0"));
        // 200 ticks (10 seconds) after the win every player is kicked, and 101 ticks later the
        // server has stopped.
        run.ticks(200);
        assertTrue(run.out().contains("[kick e] [SurvivalGames] \nThe server is restarting."));
        assertNull(run.player("a"));
        run.ticks(101);
        assertTrue(run.server.isStopped());
    }
}
