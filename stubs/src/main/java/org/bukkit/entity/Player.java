// Stand-in for the Bukkit API (not the real one): a connected player, played by console lines.
// Everything the player is sent is printed with the player's name and kept in received.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<Player> hidden = new HashSet<>();
    public final List<String> received = new ArrayList<>();
    private String displayName;
    private Scoreboard scoreboard;
    private Location compassTarget;
    private Inventory openInventory;
    private Player killer;
    public double health = 20;
    public int foodLevel = 20;
    private int level;

    public Player(String name, boolean op, Set<String> permissions, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.displayName = name;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public String getName() { return name; }
    public Player getPlayer() { return this; }
    /** An offline-mode id: the same name gets the same id on every run. */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void setScoreboard(Scoreboard board) { scoreboard = board; }
    public Location getCompassTarget() { return compassTarget; }
    public void setCompassTarget(Location target) { compassTarget = target; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public Inventory getOpenInventory() { return openInventory; }
    public void hidePlayer(Player player) { hidden.add(player); }
    public boolean canSee(Player player) { return !hidden.contains(player); }
    /**
     * Does nothing and records nothing in this stub, unlike Bukkit, which plays the sound to the
     * player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { }

    @Override
    public boolean hasPermission(String permission) {
        // Here an op holds every permission and anyone else only the listed ones; Bukkit also
        // applies each registered permission's default, so a non-op can hold a default-true
        // permission and an op can lack a default-false one.
        return op || permissions.contains(permission);
    }

    /** Records a message as received without printing it (a broadcast prints once for all). */
    public void receive(String message) {
        received.add(ChatColor.stripColor(message));
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public void kickPlayer(String reason) {
        // Bukkit first fires a cancellable PlayerKickEvent; this stub goes straight to the quit.
        Bukkit.getServer().print("[kick " + name + "] " + reason);
        Bukkit.getServer().quit(this);
    }

    /** Opens the inventory unless an InventoryOpenEvent handler cancels it. */
    public Inventory openInventory(Inventory inventory) {
        InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        openInventory = inventory;
        Bukkit.getServer().print("[" + name + " sees] " + inventory);
        return inventory;
    }

    /** Sends the bytes if the plugin registered the channel; printed as the strings they hold. */
    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        if (!Bukkit.getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            // Bukkit throws its ChannelNotRegisteredException here, a RuntimeException but not an
            // IllegalArgumentException, so a handler catching one kind misses the other.
            throw new IllegalArgumentException("Channel " + channel + " is not registered by " + plugin.getName());
        }
        StringJoiner text = new StringJoiner(" ");
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        try {
            while (in.available() > 0) {
                text.add(in.readUTF());
            }
        } catch (IOException e) {
            text.add("(" + message.length + " bytes)");
        }
        Bukkit.getServer().print("[plugin message " + name + " " + channel + "] " + text);
    }

    @Override
    public String toString() {
        return name + " at " + getLocation();
    }
}
