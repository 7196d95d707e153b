// Stand-in server's console (not a real server): the main class of the stand-in server. Each line
// is either what a player's client does or a server command; README.md lists them. Arguments name
// the stand-in plugins to load: TitleTabandBarAPI, TabChatAndNick.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    /** Ticks 20 times a second; typed lines are handled on the same thread, between ticks. */
    public static void main(String[] args) throws InterruptedException {
        Server server = new Server(Arrays.asList(args));
        Console console = new Console(server);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.out.println("Console closed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (!server.isStopped()) {
            long start = System.currentTimeMillis();
            for (String line; !server.isStopped() && (line = lines.poll()) != null; ) {
                console.handle(line);
            }
            server.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        System.exit(0);
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1], words.length > 2 ? words[2] : "");
                case "ping" -> {
                    ServerListPingEvent ping = call(new ServerListPingEvent("A Minecraft Server"));
                    server.print("[server list] " + ping.getMotd() + " (" + server.players.size() + "/" + server.getMaxPlayers() + ")");
                }
                case "wait" -> {
                    // These ticks run back to back with no sleep, so a wait passes game time far
                    // faster than a real server's 20 ticks a second.
                    for (int i = 0; i < Double.parseDouble(words[1]) * 20; i++) {
                        server.tick();
                    }
                }
                case "max-players" -> server.setMaxPlayers(Integer.parseInt(words[1]));
                case "setblock" -> {
                    int[] idAndData = idAndData(words[5]);
                    Block block = block(words[1], words, 2);
                    block.setTypeId(idAndData[0]);
                    block.setData((byte) idAndData[1]);
                }
                case "block" -> server.print(block(words[1], words, 2).toString());
                case "entities" -> server.createWorld(new WorldCreator(words[1])).getEntities().forEach(e -> server.print(e.toString()));
                case "quit", "chat", "move", "hit", "kill", "fall", "break", "place", "rightclick", "hold", "click", "drop",
                        "pickup", "hunger", "give", "summon", "nick", "show" -> {
                    Player player = server.getPlayer(words[1]);
                    if (player == null) {
                        server.print(words[1] + " is not online");
                    } else {
                        act(player, words, line);
                    }
                }
                default -> server.dispatchCommand(server.getConsoleSender(), line);
            }
        } catch (RuntimeException e) {
            server.print("Cannot do '" + line + "': " + e);
        }
    }

    private void act(Player p, String[] words, String line) {
        switch (words[0]) {
            case "quit" -> server.quit(p);
            case "chat" -> chat(p, line.trim().split("\\s+", 3)[2]);
            case "move" -> {
                Location from = p.getLocation();
                Location to = new Location(p.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 5 ? Float.parseFloat(words[5]) : from.getYaw(), words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch());
                PlayerMoveEvent move = call(new PlayerMoveEvent(p, to));
                if (!move.isCancelled()) {
                    p.teleport(move.getTo());
                }
                server.print(p.getName() + " is at " + p.getLocation());
            }
            case "hit" -> damage(server.getPlayer(words[2]), p, words.length > 3 ? Double.parseDouble(words[3]) : 4);
            case "kill" -> damage(server.getPlayer(words[2]), p, 1000);
            case "fall" -> damage(p, null, Double.parseDouble(words[2]));
            case "break" -> {
                Block block = block(p.getWorld().getName(), words, 2);
                String was = block.toString();
                if (!call(new BlockBreakEvent(block, p)).isCancelled()) {
                    block.setTypeId(0);
                    block.setData((byte) 0);
                    server.print(p.getName() + " broke " + was);
                } else {
                    server.print(p.getName() + " cannot break " + was);
                }
            }
            case "place" -> place(p, block(p.getWorld().getName(), words, 2));
            case "rightclick" -> {
                Block block = words.length > 4 ? block(p.getWorld().getName(), words, 2) : null;
                if (!call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block)).isCancelled() && block != null && block.getType() == Material.CHEST) {
                    p.openInventory(block.getWorld().chestInventory(block));
                }
            }
            case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "click" -> click(p, Integer.parseInt(words[2]));
            case "drop" -> {
                ItemStack hand = p.getItemInHand();
                Item drop = new Item(p.getLocation(), hand);
                boolean cancelled = hand.getTypeId() == 0 || call(new PlayerDropItemEvent(p)).isCancelled();
                if (!cancelled) {
                    p.getWorld().entities.add(drop);
                    p.setItemInHand(null);
                }
                server.print(p.getName() + (cancelled ? " cannot drop " : " dropped ") + hand);
            }
            case "pickup" -> pickup(p);
            case "hunger" -> {
                FoodLevelChangeEvent hunger = call(new FoodLevelChangeEvent(p, p.foodLevel - 1));
                if (!hunger.isCancelled()) {
                    p.foodLevel = hunger.getFoodLevel();
                }
                server.print(p.getName() + "'s food level is " + p.foodLevel);
            }
            case "give" -> {
                int[] idAndData = idAndData(words[2]);
                p.getInventory().addItem(new ItemStack(idAndData[0], words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) idAndData[1]));
            }
            case "summon" -> p.getWorld().spawnEntity(p.getLocation(), EntityType.valueOf(words[2].toUpperCase()));
            case "nick" -> {
                if (Bukkit.getPluginManager().getPlugin("TabChatAndNick") == null) {
                    server.print("TabChatAndNick is not loaded");
                } else {
                    de.cydeRix.TabChatAndNick.Main.nickPayer(p, true);
                }
            }
            default -> show(p);
        }
    }

    /** Login (which plugins may refuse), then join. rights: "op", or permissions split by commas. */
    private void join(String name, String rights) {
        if (server.getPlayer(name) != null) {
            server.print(name + " is already online");
            return;
        }
        Player p = new Player(name, rights.equals("op"), Set.of(rights.split(",")), server.getWorld("world").getSpawnLocation());
        boolean full = server.players.size() >= server.getMaxPlayers();
        PlayerLoginEvent login = call(new PlayerLoginEvent(p, full ? PlayerLoginEvent.Result.KICK_FULL : PlayerLoginEvent.Result.ALLOWED,
                full ? "The server is full!" : ""));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            server.print("[login refused " + name + "] " + login.getKickMessage());
            return;
        }
        server.players.add(p);
        p.getWorld().entities.add(p);
        server.print(name + " logged in");
        PlayerJoinEvent join = call(new PlayerJoinEvent(p, "§e" + name + " joined the game."));
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) {
            server.broadcastMessage(join.getJoinMessage());
        }
    }

    /** A line starting with / is a command; other text goes to the recipients the event leaves. */
    private void chat(Player p, String text) {
        if (text.startsWith("/")) {
            // The command runs straight away, with no PlayerCommandPreprocessEvent first as Bukkit
            // fires for a command typed in chat.
            p.performCommand(text.substring(1));
            return;
        }
        // Fired on the console's own thread between ticks, while a real server fires this event
        // off its main thread.
        AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(p, text, new java.util.LinkedHashSet<>(server.players)));
        if (!chat.isCancelled()) {
            for (Player recipient : chat.getRecipients()) {
                recipient.sendMessage("<" + p.getDisplayName() + "> " + text);
            }
        }
    }

    /** A hit (with a damager) or a fall; at no health the victim dies and respawns at once. */
    private void damage(Player victim, Player damager, double amount) {
        // Handlers get no damage amount here, so they can cancel the hit but cannot change its
        // size as Bukkit's damage event allows.
        EntityDamageEvent hit = call(damager == null ? new EntityDamageEvent(victim) : new EntityDamageByEntityEvent(damager, victim));
        if (hit.isCancelled()) {
            server.print(victim.getName() + " takes no damage");
            return;
        }
        victim.health -= amount;
        server.print(victim.getName() + " takes " + amount + " damage" + (damager == null ? "" : " from " + damager.getName()));
        if (victim.health > 0) {
            return;
        }
        victim.setKiller(damager);
        PlayerDeathEvent death = call(new PlayerDeathEvent(victim, victim.getName() + (damager == null ? " died" : " was slain by " + damager.getName())));
        if (death.getDeathMessage() != null && !death.getDeathMessage().isEmpty()) {
            server.broadcastMessage(death.getDeathMessage());
        }
        // The inventory is emptied with nothing dropped, whereas a real server drops a dead
        // player's items by default.
        victim.getInventory().clear();
        victim.setKiller(null);
        victim.health = 20;
        victim.foodLevel = 20;
        victim.teleport(call(new PlayerRespawnEvent(victim, server.getWorld("world").getSpawnLocation())).getRespawnLocation());
        server.print(victim.getName() + " respawned");
    }

    private void place(Player p, Block block) {
        ItemStack hand = p.getItemInHand();
        // The event fires before the block changes, whereas a real server sets the block first and
        // puts it back if the event is cancelled.
        if (hand.getTypeId() == 0 || call(new BlockPlaceEvent(block, p)).isCancelled()) {
            server.print(p.getName() + " placed nothing at " + block);
            return;
        }
        block.setTypeId(hand.getTypeId());
        block.setData((byte) hand.getDurability());
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() == 0) {
            p.setItemInHand(null);
        }
        server.print(p.getName() + " placed " + block);
    }

    /** A click takes the slot's item into the player's inventory unless a handler cancels it. */
    private void click(Player p, int slot) {
        Inventory open = p.getOpenInventory();
        if (open == null) {
            server.print(p.getName() + " has no inventory open");
            return;
        }
        ItemStack item = open.getItem(slot);
        if (call(new InventoryClickEvent(p, open, slot)).isCancelled() || item == null) {
            server.print(p.getName() + " took nothing");
            return;
        }
        open.setItem(slot, null);
        p.getInventory().addItem(item);
        server.print(p.getName() + " took " + item);
    }

    /** Picks up the first item within two blocks that may be picked up. */
    private void pickup(Player p) {
        for (Entity entity : p.getNearbyEntities(2, 2, 2)) {
            if (entity instanceof Item item && item.getPickupDelay() == 0) {
                boolean cancelled = call(new PlayerPickupItemEvent(p)).isCancelled();
                if (!cancelled) {
                    item.remove();
                    p.getInventory().addItem(item.getItemStack());
                }
                server.print(p.getName() + (cancelled ? " cannot pick up " : " picked up ") + item.getItemStack());
                return;
            }
        }
        server.print(p.getName() + " finds nothing to pick up");
    }

    private void show(Player p) {
        server.print(p.getName() + " (" + p.getDisplayName() + ") at " + p.getLocation() + ", health " + p.health + ", food " + p.foodLevel
                + ", level " + p.getLevel() + ", compass " + p.getCompassTarget());
        server.print("  " + p.getInventory() + ", holding slot " + p.getInventory().getHeldItemSlot());
        if (p.getScoreboard() != null && p.getScoreboard().sidebar() != null) {
            server.print("  sidebar: " + p.getScoreboard().sidebar());
        }
        if (p.getOpenInventory() != null) {
            server.print("  open: " + p.getOpenInventory());
        }
        StringJoiner hiddenFrom = new StringJoiner(", ", "  hidden from: ", "");
        server.players.stream().filter(o -> !o.canSee(p)).forEach(o -> hiddenFrom.add(o.getName()));
        server.print(hiddenFrom.toString());
    }

    private <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** The block at words[at..at+2] of the named world, which is loaded or made. */
    private Block block(String world, String[] words, int at) {
        return server.createWorld(new WorldCreator(world)).getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]),
                Integer.parseInt(words[at + 2]));
    }

    /** "id" or "id:data". */
    private static int[] idAndData(String text) {
        String[] parts = text.split(":");
        return new int[] {Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0};
    }
}
