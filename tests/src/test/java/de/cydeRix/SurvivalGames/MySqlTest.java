/*
 * Runs the plugin with MySQL stats against a live database and reads the table back through JDBC.
 * A wrong password must show up on stderr. With the right one, two joins create rows, and an
 * edited row shows that stored stats carry over. A one-kill game then updates both rows and
 * /stats, and the API's point calls read and write the same table.
 */
package de.cydeRix.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;

/**
 * Against the MariaDB server that .ci/run starts: database SurvivalGames, user sg.
 */
public class MySqlTest {
    private ServerRun run;

    @After
    public void close() {
        run.close();
    }

    /**
     * Reads the first matching row and joins Kills, Deaths, Points, Wins and PlayedGames with
     * spaces, for example '4 0 55 1 8'.
     */
    private static String row(Connection db, String name) throws Exception {
        PreparedStatement ps = db.prepareStatement("SELECT Kills, Deaths, Points, Wins, PlayedGames FROM SurvivalGames WHERE PlayerName = ?");
        ps.setString(1, name);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getInt(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getInt(4) + " " + rs.getInt(5);
    }

    @Test
    public void statsLiveInTheDatabase() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost:3306/SurvivalGames", "sg", "sg")) {
            // Dropping the table makes the plugin create it afresh.
            db.createStatement().execute("DROP TABLE IF EXISTS SurvivalGames");
            ServerRun.setUp(ServerRun.CONFIG);
            Files.writeString(Paths.get("plugins/SurvivalGames/Config.yml"),
                    ServerRun.CONFIG.replace("MySQL: {use: false}", "MySQL: {use: true}").replace("AutoStart: 5", "AutoStart: 2"));
            // A refused login is told on the console.
            Files.writeString(Paths.get("plugins/SurvivalGames/MySQL.yml"), "Host: localhost\nPort: 3306\nUsername: sg\nPassword: wrong\nDatabase: SurvivalGames\n");
            PrintStream err = System.err;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // The capturing stream autoflushes, and the finally block puts the real stderr back
            // even if the start fails.
            System.setErr(new PrintStream(printed, true));
            try {
                run = new ServerRun();
                run.close();
            } finally {
                System.setErr(err);
            }
            assertTrue(printed.toString().contains("Access denied for user 'sg'"));

            Files.writeString(Paths.get("plugins/SurvivalGames/MySQL.yml"), "Host: localhost\nPort: 3306\nUsername: sg\nPassword: sg\nDatabase: SurvivalGames\n");
            run = new ServerRun();
            run.lines("join a", "join b");
            assertTrue(run.out().contains("[to nobody] [SurvivalGames] MySQL connected."));
            // b's row exists with all zeros right after the join.
            assertEquals("0 0 0 0 0", row(db, "b"));
            // a's row was stored under the name a had before, with stats of earlier games.
            db.createStatement().execute("UPDATE SurvivalGames SET PlayerName = 'olda', Kills = 3, PlayedGames = 7 WHERE PlayerName = 'a'");

            // 1601 ticks reaches open play, as in GameTest.
            run.ticks(1601);
            run.lines("kill a b", "chat a /stats");
            // The row was renamed back to a, with 3 + 1 kills, 5 + 50 points for the kill and the
            // win, 1 win and 7 + 1 games.
            assertEquals("4 0 55 1 8", row(db, "a"));
            assertEquals("0 1 -5 0 1", row(db, "b"));
            assertTrue(run.out().contains("[to a] Kills > 4\n[to a] Deaths > 0\n[to a] Points > 55\n[to a] Wins > 1\n[to a] Played games > 8"));
            Class<?> api = run.pluginClass("de.cydeRix.SurvivalGames.API.SurvivalGamesAPI");
            UUID a = run.player("a").getUniqueId();
            assertEquals(55, api.getMethod("getPoints", UUID.class).invoke(null, a));
            api.getMethod("removePoints", UUID.class, int.class).invoke(null, a, 5);
            // Removing 5 of the 55 points is written straight to the row, leaving 50.
            assertEquals("4 0 50 1 8", row(db, "a"));
        }
    }
}
