package de.cydeRix.SurvivalGames;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import standin.Console;

/**
 * The stand-in server with the built plugin in plugins/, in the tests' working folder
 * (tests/target/run), played by console lines as a user would type them.
 */
public class ServerRun {
    private static boolean jarCopied;
    public final Server server;
    private final Console console;
    private int linesRead;

    /** Config.yml of a server that is set up for a game: windows off, titles and tab list on. */
    public static final String CONFIG = "AutoStart: 5\nPreGame_Time: 30\nDeathMatch: 4\nGracePeriod: 20\n"
            + "MySQL: {use: false}\nBungeeCord: {use: false, HubServer: Hub, ExitItem: {use: true, Name: '&cExit to Hub', ItemID: 402}}\n"
            + "TitleTabandBarAPI: {JoinMessage: true, Countdown: {PreGame: true, DeathMatch: true}, DeathMessage: true, TabList: true}\n"
            + "GUI: {use: false}\n";

    public ServerRun(String... standIns) throws IOException {
        if (!jarCopied) {
            Files.createDirectories(Paths.get("plugins"));
            Files.copy(Paths.get(System.getProperty("plugin.jar")), Paths.get("plugins/SurvivalGames.jar"), StandardCopyOption.REPLACE_EXISTING);
            jarCopied = true;
        }
        server = new Server(Arrays.asList(standIns));
        console = new Console(server);
    }

    /** Deletes plugins/SurvivalGames, then writes the given files into it: name, content, ... */
    public static void fresh(String... files) throws IOException {
        Path data = Paths.get("plugins/SurvivalGames");
        if (Files.exists(data)) {
            try (Stream<Path> all = Files.walk(data)) {
                all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(data);
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(data.resolve(files[i]), files[i + 1]);
        }
    }

    /**
     * A first run as an admin sets the server up: the lobby at the spawn of "world", arenas Arena1
     * and Arena2 with five spawns each, five deathmatch spawns in the world "DM". Then it stops.
     */
    public static void setUp(String config) throws IOException {
        fresh("Config.yml", config);
        ServerRun first = new ServerRun();
        first.lines("join admin op", "chat admin /setlobby");
        for (String arena : List.of("Arena1", "Arena2")) {
            first.lines("chat admin /create " + arena);
            for (int i = 0; i < 5; i++) {
                first.lines("move admin " + (10 * i) + " 64 0", "chat admin /addspawn " + arena);
            }
        }
        first.lines("chat admin /worldtp DM");
        for (int i = 0; i < 5; i++) {
            first.lines("move admin 0 64 " + (10 * i), "chat admin /adddmspawn");
        }
        first.close();
    }

    public void lines(String... lines) {
        for (String line : lines) {
            console.handle(line);
        }
    }

    public void ticks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** What the server printed since the last call. */
    public String out() {
        List<String> log = new ArrayList<>(server.log);
        String out = String.join("\n", log.subList(linesRead, log.size()));
        linesRead = log.size();
        return out;
    }

    public Player player(String name) {
        return server.getPlayer(name);
    }

    public static YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", name));
    }

    /** A plugin class as the loaded plugin sees it, for calls another plugin would make. */
    public Class<?> pluginClass(String name) throws ClassNotFoundException {
        return server.getPluginManager().getPlugin("SurvivalGames").getClass().getClassLoader().loadClass(name);
    }

    /** The visible windows' components of a type, newest window first. */
    public static <T extends Component> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i].isVisible()) {
                collect(frames[i], type, found);
            }
        }
        return found;
    }

    private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && c.isVisible()) {
                found.add(type.cast(c));
            }
            if (c instanceof Container inner) {
                collect(inner, type, found);
            }
        }
    }

    /** Presses the first visible button with that text, on the window thread, as a click would. */
    public static void press(String text) throws InterruptedException, InvocationTargetException {
        AbstractButton button = shown(AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Stops the server if the test did not, and closes every window. */
    public void close() {
        server.stop();
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }
}
