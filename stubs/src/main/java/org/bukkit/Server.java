// Stand-in for the game server (not a real one): loads each plugins/*.jar by its plugin.yml, keeps
// the worlds, players and plugins, ticks the scheduler and lit TNT, runs commands, and prints what
// players are sent. standin.Console plays the clients with console lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final List<Player> players = new ArrayList<>();
    public final List<Plugin> plugins = new ArrayList<>();
    public final Map<String, Command> commands = new HashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<JavaPlugin> fromJars = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Messenger messenger = new Messenger();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private int maxPlayers = 20;
    private boolean stopped;

    /** Starts with the world "world", the named stand-in plugins, then plugins/*.jar. */
    public Server(Collection<String> standIns) {
        Bukkit.setServer(this);
        createWorld(new WorldCreator("world"));
        if (standIns.contains("TitleTabandBarAPI")) {
            JavaPlugin titles = new JavaPlugin();
            titles.setDescription(new PluginDescriptionFile("TitleTabandBarAPI", null, "stand-in", Set.of()));
            enable(titles);
        }
        if (standIns.contains("TabChatAndNick")) {
            JavaPlugin nicks = new de.cydeRix.TabChatAndNick.Main();
            nicks.setDescription(new PluginDescriptionFile("TabChatAndNick", null, "stand-in", Set.of()));
            enable(nicks);
        }
        loadPlugins();
    }

    /** Each jar gets its own class loader, so a reload starts its classes afresh. */
    private void loadPlugins() {
        File[] found = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        File[] jars = found == null ? new File[0] : found;
        // Jars load in file-name order here; Bukkit orders plugins by the depend and softdepend
        // entries of each plugin.yml, which this loader never reads.
        Arrays.sort(jars);
        for (File jar : jars) {
            try (JarFile file = new JarFile(jar); InputStream yml = file.getInputStream(file.getEntry("plugin.yml"))) {
                PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(yml));
                ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
                plugin.setDescription(description);
                for (String name : description.getCommands()) {
                    commands.put(name.toLowerCase(), new Command(name, plugin));
                }
                fromJars.add(plugin);
                enable(plugin);
            } catch (Exception | LinkageError e) {
                report("Could not load " + jar, e);
            }
        }
    }

    /** A throw from onEnable is logged; the plugin stays enabled with what it registered. */
    private void enable(JavaPlugin plugin) {
        plugins.add(plugin);
        print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onEnable();
        } catch (RuntimeException | LinkageError e) {
            report("Error occurred while enabling " + plugin.getName(), e);
        }
    }

    private void disable(JavaPlugin plugin) {
        print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (RuntimeException | LinkageError e) {
            report("Error occurred while disabling " + plugin.getName(), e);
        }
        scheduler.cancelTasks(plugin);
        pluginManager.unregisterEvents(plugin);
        commands.values().removeIf(c -> c.getPlugin() == plugin);
        plugins.remove(plugin);
    }

    public void reload() {
        fromJars.forEach(this::disable);
        fromJars.clear();
        loadPlugins();
        print("Reload complete.");
    }

    public void stop() {
        if (!stopped) {
            print("Stopping the server");
            fromJars.forEach(this::disable);
            stopped = true;
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void shutdown() {
        pending.add(this::stop);
    }

    /** One tick: work handed over from other threads, the scheduler, then lit TNT. */
    public void tick() {
        for (Runnable work; (work = pending.poll()) != null; ) {
            work.run();
        }
        if (stopped) {
            return;
        }
        scheduler.tick();
        for (World world : new ArrayList<>(worlds.values())) {
            for (Entity entity : world.getEntities()) {
                if (entity instanceof TNTPrimed tnt) {
                    tnt.setFuseTicks(tnt.getFuseTicks() - 1);
                    if (tnt.getFuseTicks() <= 0) {
                        explode(tnt);
                    }
                }
            }
        }
    }

    /** Destroys the solid blocks around the TNT that the EntityExplodeEvent leaves in its list. */
    private void explode(TNTPrimed tnt) {
        tnt.remove();
        Location at = tnt.getLocation();
        List<Block> blocks = new ArrayList<>();
        // Only the 27 blocks of the 3x3x3 cube around the TNT are taken, and nothing drops; the
        // game's TNT blasts with power 4, reaching further and able to drop some of the blocks it
        // breaks.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    Block block = at.getWorld().getBlockAt(at.getBlockX() + dx, at.getBlockY() + dy, at.getBlockZ() + dz);
                    if (block.getTypeId() != 0) {
                        blocks.add(block);
                    }
                }
            }
        }
        EntityExplodeEvent event = new EntityExplodeEvent(tnt, blocks);
        pluginManager.callEvent(event);
        List<Block> destroyed = event.isCancelled() ? List.of() : event.blockList();
        for (Block block : destroyed) {
            block.setTypeId(0);
            block.setData((byte) 0);
        }
        print("[explosion] at " + at + ", " + destroyed.size() + " blocks destroyed");
    }

    /** Commands run on the server's thread only; from another thread (a window's button) they are refused. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Asynchronous command dispatch: " + line);
        }
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase();
        // A sender lacking bukkit.command.reload or bukkit.command.stop falls through to the
        // plugin commands and usually gets the unknown-command reply, where Bukkit answers with
        // its no-permission message.
        if ((label.equals("reload") || label.equals("stop")) && sender.hasPermission("bukkit.command." + label)) {
            if (label.equals("reload")) {
                reload();
            } else {
                stop();
            }
            return true;
        }
        Command command = commands.get(label);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                // Bukkit sends the usage line from plugin.yml with <command> replaced by the
                // label; this stub always sends just a slash and the label.
                sender.sendMessage("/" + label);
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            report("/" + line + " of " + sender.getName() + " failed", e);
        }
        return true;
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        players.remove(player);
        player.remove();
        print(player.getName() + " lost connection");
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** Every online player receives it; printed once, with their names. */
    public int broadcastMessage(String message) {
        StringJoiner names = new StringJoiner(", ");
        for (Player player : players) {
            player.receive(message);
            names.add(player.getName());
        }
        print("[to " + (players.isEmpty() ? "nobody" : names) + "] " + message);
        return players.size();
    }

    public void print(String text) {
        String line = ChatColor.stripColor(text);
        log.add(line);
        System.out.println(line);
    }

    public void report(String what, Throwable e) {
        print(what + ": " + e);
        e.printStackTrace(System.out);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    /**
     * Only a whole name, ignoring case, matches here; Bukkit's getPlayer(String) also accepts the
     * start of a name and picks the closest match.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public World getWorld(String name) {
        return name == null ? null : worlds.get(name);
    }

    /** Loads the world of that name, or makes it. */
    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), World::new);
    }

    public int getMaxPlayers() { return maxPlayers; }
    public void setMaxPlayers(int max) { maxPlayers = max; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Messenger getMessenger() { return messenger; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
}
