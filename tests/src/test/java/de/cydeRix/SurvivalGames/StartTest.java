/*
 * Runs whole servers through startup, the plugin's windows, reload and stop, and the lobby's start
 * reminder. Tests that start from an empty data folder let the plugin write its default files and
 * open its welcome window; tests using setUp first run an admin session that builds the lobby and
 * arenas, then start a second run on those files. Window contents are read through texts and
 * buttons clicked with ServerRun.press on the window thread, and close stops the server and
 * disposes every window after each test.
 */
package de.cydeRix.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Test;

/** Starting and stopping, the windows, the auto-start reminder. */
public class StartTest {
    private ServerRun run;

    /**
     * JLabel and button texts are read directly; any other type is cast to JTextField, so only
     * these three kinds may be passed.
     */
    private static List<String> texts(Class<? extends javax.swing.JComponent> type) {
        return ServerRun.shown(type).stream().map(c -> c instanceof JLabel l ? l.getText() : c instanceof AbstractButton b ? b.getText()
                : ((JTextField) c).getText()).toList();
    }

    @After
    public void close() {
        run.close();
    }

    @Test
    public void aFirstRunWritesTheFilesAndWelcomes() throws Exception {
        // An empty data folder makes the plugin write its defaults, which have AutoStart 4 and the
        // windows on.
        ServerRun.fresh();
        run = new ServerRun();
        assertEquals(4, ServerRun.yml("Config.yml").getInt("AutoStart"));
        assertTrue(ServerRun.yml("Config.yml").getBoolean("GUI.use"));
        assertEquals("&8[&3SurvivalGames&8]", ServerRun.yml("Messages.yml").getString("Prefix"));
        assertEquals(8, ServerRun.yml("Messages.yml").getStringList("Stats").size());
        assertEquals(49, ServerRun.yml("Chests.yml").getStringList("Items").size());
        assertEquals("localhost", ServerRun.yml("MySQL.yml").getString("Host"));
        assertTrue(new java.io.File("plugins/SurvivalGames/Arena.yml").exists());
        // While setting up, the welcome window shows its label but not yet the Ok button.
        assertTrue(texts(JLabel.class).contains("Setting up ..."));
        assertFalse(texts(AbstractButton.class).contains("Ok"));

        // After 120 ticks the welcome window asks about editing Config.yml, and Not now closes
        // that question.
        run.ticks(120);
        assertTrue(texts(JLabel.class).contains("Setted up. Do you want to edit the Config.yml?"));
        ServerRun.press("Not now");
        assertFalse(texts(JLabel.class).contains("Setted up. Do you want to edit the Config.yml?"));
        run.lines("stop");
        assertTrue(run.out().endsWith("[SurvivalGames] Plugin Version 1.0 has been unloaded."));
    }

    @Test
    public void closingTheWelcomeWindowLeavesTheServerRunning() throws Exception {
        ServerRun.fresh();
        run = new ServerRun();
        run.ticks(120);
        // The test holds no reference to the welcome window, so it is found by its class's simple
        // name among visible frames.
        Frame welcome = Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getClass().getSimpleName().equals("WelcomeGUI")).findFirst().orElseThrow();
        // Sends the close event a window's close button would, on the window thread.
        SwingUtilities.invokeAndWait(() -> welcome.dispatchEvent(new WindowEvent(welcome, WindowEvent.WINDOW_CLOSING)));
        assertFalse(welcome.isVisible());
        run.lines("join x");
        assertTrue(run.out().contains("x logged in"));
    }

    @Test
    public void theSettingsWindowSavesNumbersOnly() throws Exception {
        ServerRun.fresh();
        run = new ServerRun();
        run.ticks(120);
        // Ok on the welcome question opens the settings window, whose fields show the defaults in
        // order: AutoStart 4, PreGame_Time 30, DeathMatch 4, then the BungeeCord values.
        ServerRun.press("Ok");
        List<JTextField> fields = ServerRun.shown(JTextField.class);
        assertEquals("[4, 30, 4, Hub, &cExit to Hub, 402]", texts(JTextField.class).toString());
        fields.get(0).setText("six");
        // A non-number makes Save throw NumberFormatException, which invokeAndWait wraps; the
        // config on disk must still read 4 and no saved notice may appear.
        try {
            ServerRun.press("Save");
        } catch (InvocationTargetException refused) {
            assertTrue(refused.getCause() instanceof NumberFormatException);
        }
        assertEquals(4, ServerRun.yml("Config.yml").getInt("AutoStart"));
        assertFalse(texts(JLabel.class).contains("The config has been saved."));

        fields.get(0).setText("6");
        // Clicking DeathMessage flips it from true to false, while the other countdown boxes stay
        // on.
        ServerRun.press("DeathMessage");
        ServerRun.press("Save");
        YamlConfiguration config = ServerRun.yml("Config.yml");
        assertEquals(6, config.getInt("AutoStart"));
        assertFalse(config.getBoolean("TitleTabandBarAPI.DeathMessage"));
        assertTrue(config.getBoolean("TitleTabandBarAPI.Countdown.DeathMatch"));
        assertTrue(texts(JLabel.class).contains("The config has been saved."));
        ServerRun.press("Ok");
        assertFalse(texts(JLabel.class).contains("The config has been saved."));
    }

    @Test
    public void theStatusWindowShowsTheGameAndRunsTheServer() throws Exception {
        // Same set-up server as other tests, but with the windows on so the second run opens the
        // status window.
        ServerRun.setUp(ServerRun.CONFIG.replace("GUI: {use: false}", "GUI: {use: true}"));
        run = new ServerRun();
        run.lines("join a");
        // Before any tick, four status labels read Loading...; 61 ticks later they show the lobby
        // state, 1 of 20 players and memory use.
        assertEquals(4, texts(JLabel.class).stream().filter("Loading..."::equals).count());
        run.ticks(61);
        List<String> labels = texts(JLabel.class);
        assertTrue(labels.containsAll(List.of("Lobby - Wait", "1/20", "0")));
        assertTrue(labels.stream().anyMatch(l -> String.valueOf(l).matches("\\d+/\\d+ MB")));

        ServerRun.press("Plugin setting");
        // The settings field shows AutoStart 5 from the set-up config.
        assertEquals("5", ServerRun.shown(JTextField.class).get(0).getText());
        ServerRun.press("Server Reload");
        // Drains earlier output so only what the reload tick prints is checked; the reload itself
        // runs on the next tick.
        run.out();
        run.ticks(1);
        String out = run.out();
        assertTrue(out.contains("[SurvivalGames] Plugin Version 1.0 has been unloaded."));
        assertTrue(out.contains("Reload complete."));
        ServerRun.press("Server Stop");
        // The stop pressed in the window needs ticks to take effect.
        run.ticks(2);
        assertTrue(run.server.isStopped());
    }

    @Test
    public void aSetUpStartLoadsTheWorldsMovesPlayersAndReminds() throws Exception {
        ServerRun.setUp(ServerRun.CONFIG);
        run = new ServerRun();
        // DM is loaded at startup, since the deathmatch spawns saved by setUp are in it.
        assertNotNull(run.server.getWorld("DM"));
        run.lines("join a", "move a 9 64 9");
        run.ticks(1);
        // One player is below AutoStart 5, so a tick brings the reminder.
        assertTrue(run.out().contains("[to a] [SurvivalGames] You need 5 players to start the game."));
        // After a console reload four more joins make five players; /vote 2 picks the second
        // arena, Arena2.
        run.lines("reload", "join b", "join c", "join d", "join e", "chat a /vote 2");
        String out = run.out();
        assertTrue(out.contains("[to a] [SurvivalGames] Plugin Version 1.0 has been loaded."));
        assertTrue(out.contains("[to a] [SurvivalGames] You voted for Arena2."));
        // The reload put a back at the lobby, the spawn of world, not at 9 64 9 where it had
        // moved.
        assertEquals("world 0.5 64.0 0.5 0.0 0.0", run.player("a").getLocation().toString());
        run.ticks(600);
        // With five players on, 600 ticks pass without the reminder.
        assertFalse(run.out().contains("You need"));
    }
}
