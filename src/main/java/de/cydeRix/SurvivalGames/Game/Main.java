/*
 * Runs one survival-games round per server start as a Bukkit plugin: on enable it writes default
 * YAML files, offers up to three arenas for voting, moves online players to the lobby, and
 * optionally prepares a MySQL table, a tab-list refresher and a GUI refresher. Round state lives
 * in public static collections and the game map, so other classes of the plugin can read and
 * change it. A join that brings the online count to AutoStart starts a vote countdown and then a
 * warm-up countdown. Deaths and quits shrink alive, start a deathmatch countdown at DeathMatch + 1
 * players, and at two players pick the winner, reset the map and call serverStop, which sends
 * everyone away and shuts the server down. Most settings and messages are read again from disk on
 * each use.
 */
package de.cydeRix.SurvivalGames.Game;

import com.dbsoftware.TitleTabAndBarAPI.Bukkit.Tab.TabAPI;
import com.dbsoftware.TitleTabAndBarAPI.Bukkit.Title.TitleAPI;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.cydeRix.SurvivalGames.GUI.MainGUI;
import de.cydeRix.SurvivalGames.GUI.WelcomeGUI;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Serves as both the plugin entry point and a listener for join, quit, death and respawn;
 * registerEvents registers this instance alongside the other listeners.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Console sender for startup and shutdown lines, which carry § colour codes.
	 */
	public ConsoleCommandSender CONSOLE = getServer().getConsoleSender();

	/**
	 * Holds "GameState" (WAITING, PREGAME or INGAME), "GameInfo" (display text for the tab footer
	 * and the GUI) and "2joined", which marks that the vote has started so startGame only fires
	 * once.
	 */
	public static HashMap<String, String> game = new HashMap<String, String>();

	/**
	 * Players still in the round; a player's index here selects both their spawn entry and their
	 * deathmatch entry, so insertion order matters.
	 */
	public static List<Player> alive = new ArrayList<>();
	/**
	 * Spawn location each player was sent to when the vote ended.
	 */
	public static HashMap<Player, Location> spawnpos = new HashMap<>();
	/**
	 * Keeps the vote-end and deathmatch loops from moving a player twice; it is cleared before the
	 * deathmatch so survivors can be moved again.
	 */
	public static List<Player> teleported = new ArrayList<>();
	/**
	 * Entries of the form "id:data:world:x:y:z" that mapReset writes back and then clears.
	 */
	public static List<String> ChangedBlocks = new LinkedList<String>();

	public static List<String> voted = new ArrayList<String>();
	/**
	 * Arenas offered for voting, at most three; position 0, 1, 2 is shown as vote ID 1, 2, 3 on
	 * the sidebar.
	 */
	public static List<String> arenas = new ArrayList<String>();
	/**
	 * Arena name to vote count; reset to zero at enable and again when voting starts, and read to
	 * pick voted_map.
	 */
	public static HashMap<String, Integer> votes = new HashMap<String, Integer>();
	/**
	 * Vote number "1" to "3" mapped to the arena name, filled in the same order as arenas.
	 */
	public static HashMap<String, String> aliases = new HashMap<String, String>();

	/**
	 * Arena with the highest vote count; among tied arenas the last one met in the votes HashMap's
	 * iteration order wins.
	 */
	public static String voted_map;

	/**
	 * Static handle set first in onEnable; exitToHub needs it to send plugin messages from static
	 * context.
	 */
	public static Plugin plugin;
	static int countdown_pregame;

	/**
	 * Scheduler task ids kept so each repeating countdown can cancel itself when it reaches its
	 * end.
	 */
	int countdown_dm;
	int countdown_vote;
	int countdown_stop;
	int clock_compass;

	@Override
	public void onEnable() {

		// Set before anything else so static helpers that use plugin work during the rest of
		// startup.
		plugin = this;

		registerCommands();

		registerEvents();

		// Runs before the first getGUI or getMessage call, because on a first start those read the
		// files it writes.
		createConfig();

		// Starting state for the first join check in startGame and for the tab footer.
		game.put("GameState", "WAITING");
		game.put("GameInfo", "Lobby - §aWait");

		if(getGUI()){
			CONSOLE.sendMessage(getMessage("Prefix") + "§3Starting the GUI ...");
			// The window is built before updateGUI starts writing to its static labels.
			MainGUI gui = new MainGUI();
			updateGUI();
			CONSOLE.sendMessage(getMessage("Prefix") + "§bThe GUI has been started.");
		}

		// Loaded after createConfig, so Arena.yml exists even on a first start.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

		// With more than three arenas, three different indices are drawn, so each arena fills at
		// most one slot. With one to three arenas the list order is kept, and with none nothing is
		// offered.
		if (config.getStringList("Arenas").size() > 3) {
			Random r1 = new Random();
			Random r2 = new Random();
			Random r3 = new Random();
			int ran1 = r1.nextInt(config.getStringList("Arenas").size());
			int ran2 = r2.nextInt(config.getStringList("Arenas").size());
			while (ran2 == ran1) ran2 = r2.nextInt(config.getStringList("Arenas").size());
			int ran3 = r3.nextInt(config.getStringList("Arenas").size());
			while (ran3 == ran1 || ran3 == ran2) ran3 = r3.nextInt(config.getStringList("Arenas").size());
			// arenas and aliases are filled in draw order, so alias "1" names the first index
			// drawn.
			arenas.add(config.getList("Arenas").get(ran1).toString());
			arenas.add(config.getList("Arenas").get(ran2).toString());
			arenas.add(config.getList("Arenas").get(ran3).toString());
			aliases.put("1", config.getList("Arenas").get(ran1).toString());
			aliases.put("2", config.getList("Arenas").get(ran2).toString());
			aliases.put("3", config.getList("Arenas").get(ran3).toString());
		} else if (config.getStringList("Arenas").size() == 3) {
			arenas.add(config.getList("Arenas").get(0).toString());
			arenas.add(config.getList("Arenas").get(1).toString());
			arenas.add(config.getList("Arenas").get(2).toString());
			aliases.put("1", config.getList("Arenas").get(0).toString());
			aliases.put("2", config.getList("Arenas").get(1).toString());
			aliases.put("3", config.getList("Arenas").get(2).toString());
		} else if (config.getStringList("Arenas").size() == 2) {
			arenas.add(config.getList("Arenas").get(0).toString());
			arenas.add(config.getList("Arenas").get(1).toString());
			aliases.put("1", config.getList("Arenas").get(0).toString());
			aliases.put("2", config.getList("Arenas").get(1).toString());
		} else if (config.getStringList("Arenas").size() == 1) {
			arenas.add(config.getList("Arenas").get(0).toString());
			aliases.put("1", config.getList("Arenas").get(0).toString());
		}

		// Each offered arena starts at zero so the sidebar and the vote tally can read a count for
		// it.
		for (String all : arenas) {
			votes.put(all, 0);
		}

		// Players already online when the plugin enables are sent to the lobby stored under
		// Lobby.* in Arena.yml; the world is looked up by name, not loaded.
		for (Player p : Bukkit.getOnlinePlayers()) {

			World w = Bukkit.getServer().getWorld(config.getString("Lobby.World"));
			double x = config.getDouble("Lobby.X");
			double y = config.getDouble("Lobby.Y");
			double z = config.getDouble("Lobby.Z");
			float yaw = (float) config.getDouble("Lobby.Yaw");
			float pitch = (float) config.getDouble("Lobby.Pitch");
			Location loc = new Location(w, x, y, z);
			loc.setYaw(yaw);
			loc.setPitch(pitch);
			p.teleport(loc);
			p.sendMessage(getMessage("Prefix") + "§aPlugin Version " + this.getDescription().getVersion() + " has been loaded.");
		}

		CONSOLE.sendMessage(getMessage("Prefix") + "§aPlugin Version " + this.getDescription().getVersion() + " has been loaded.");
		CONSOLE.sendMessage(getMessage("Prefix") + "§cPlugin by PluginDev.");
		// With MySQL.use true, the connection is opened and the SurvivalGames stats table is
		// created if absent; otherwise only a note that Stats.yml is used is logged.
		if(getMySQL()){
			MySQL.connect();	

			try {
				PreparedStatement ps = MySQL.getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS SurvivalGames (UUID VARCHAR(40), PlayerName VARCHAR(20), Kills INT(100), Deaths INT(100), Points INT(100), Wins INT(100), PlayedGames INT(100))");
				ps.execute();
				ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else{
			CONSOLE.sendMessage(getMessage("Prefix") + "§aUsing Stats.yml ...");
		}

		// Refreshes every player's tab header and footer every 20 ticks (one second), starting at
		// once; only in INGAME does the footer add the alive count.
		if(getTitle("TabList") == true){
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
			{

				@Override
				public void run() {
					for (Player p : Bukkit.getOnlinePlayers()) {
						TabAPI tab = new TabAPI();
						String header = getMessage("Prefix") + "\n";
						String footer = "\n §7" + game.get("GameInfo");
						if (game.get("GameState") == "INGAME") {
							footer += "\n" + "§6Players&8: §e" + alive.size();
						}
						tab.sendTab(p, header, footer);
					}
				}	
			}, 0, 20);
		}

	}

	@Override
	public void onDisable() {

		CONSOLE.sendMessage(getMessage("Prefix") + "§cPlugin Version " + this.getDescription().getVersion() + " has been unloaded.");
		if(getMySQL() == true){
			MySQL.disconnect();
		}
	}

	/**
	 * Each name has to be declared in the plugin's plugin.yml, since getCommand returns null for
	 * an undeclared command.
	 */
	private void registerCommands() {
		getCommand("survivalgames").setExecutor(new SG_cmd(this));
		getCommand("setlobby").setExecutor(new SetLobby_cmd(this));
		getCommand("create").setExecutor(new CreateArena_cmd(this));
		getCommand("addspawn").setExecutor(new AddSpawn_cmd(this));
		getCommand("vote").setExecutor(new Vote_cmd(this));
		getCommand("adddmspawn").setExecutor(new AddDmSpawn_cmd(this));
		getCommand("stats").setExecutor(new Stats_cmd(this));
		getCommand("worldtp").setExecutor(new WorldTP_cmd(this));
		getCommand("setholo").setExecutor(new SetHolo(this));
	}

	/**
	 * All listeners are registered with this plugin as owner; this instance is one of them and
	 * supplies startGame, getOutbyLeave, getOutbyDeath and respawn.
	 */
	public void registerEvents() {
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getPluginManager().registerEvents(new PingList_event(), this);
		getServer().getPluginManager().registerEvents(new OpenChest_event(), this);
		getServer().getPluginManager().registerEvents(new Spec_event(), this);
		getServer().getPluginManager().registerEvents(new Join_event(), this);
		getServer().getPluginManager().registerEvents(new Move_event(), this);
		getServer().getPluginManager().registerEvents(new PlayerHit_event(), this);
		getServer().getPluginManager().registerEvents(new Damage_event(), this);
		getServer().getPluginManager().registerEvents(new BlockBreak_event(), this);
		getServer().getPluginManager().registerEvents(new TNT_event(), this);
		getServer().getPluginManager().registerEvents(new Chat_event(), this);
		getServer().getPluginManager().registerEvents(new Canceled_event(), this);
		getServer().getPluginManager().registerEvents(new KillDeath_event(), this);
		getServer().getPluginManager().registerEvents(new Disconnect_event(), this);
		getServer().getPluginManager().registerEvents(new Login_Event(), this);
		getServer().getPluginManager().registerEvents(new ExitItem_event(), this);
	}

	/**
	 * Writes default contents for each file only when a sentinel key (Prefix, AutoStart, Lobby,
	 * Items, Host) is missing, so an existing file is left as it is, and keys missing from an
	 * existing file are not added.
	 */
	public void createConfig() {

		// loadConfiguration yields an empty configuration for a file that does not exist yet,
		// which makes the sentinel checks below come out null on a first start.
		FileConfiguration config_config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));

		FileConfiguration config_message = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));

		FileConfiguration config_chest = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Chests.yml"));

		FileConfiguration config_mysql = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "MySQL.yml"));

		FileConfiguration config_arena = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

		File file_config = new File("plugins/SurvivalGames", "Config.yml");

		File file_messages = new File("plugins/SurvivalGames", "Messages.yml");

		File file_chest = new File("plugins/SurvivalGames", "Chests.yml");

		File file_mysql = new File("plugins/SurvivalGames", "MySQL.yml");

		File file_arena = new File("plugins/SurvivalGames", "Arena.yml");

		if (config_message.getString("Prefix") == null) {

			config_message.set("Prefix", "&8[&3SurvivalGames&8]");
			config_message.set("ChestName", "&6SG Chest");
			config_message.set("PlayerTeleporter", "&6Spectate");
			config_message.set("NoPermissions", "&cSorry, but you dont have the permission.");
			config_message.set("Cant_Open_Chests", "&cYou cant open chests in spectator mode.");
			config_message.set("Cant_Open_PlayerSpec", "&cYou cant spectate players while ingame.");
			config_message.set("Player_joined_the_Server", "&e{PLAYER} has joined the game. &8(&e{ONLINE}&8/&e{MAX_PLAYER}&8)");
			config_message.set("Player_left_the_Server", "&e{PLAYER} has left the lobby.");
			config_message.set("Now_spectating", "&eYou are now spectating the game.");

			//Arena messages 
			config_message.set("Arena.Set.Lobby", "&aThe LobbyPoint has been set.");
			config_message.set("Arena.Set.MapSpawn", "&aSpawn {NUMBER} has been set.");
			config_message.set("Arena.Set.DM_Spawn", "&aDM spawn {NUMBER} has been set.");
			config_message.set("Arena.Create.Already", "&cArena {ARENA} already exists.");
			config_message.set("Arena.Create.Create", "&aArena {ARENA} has been created.");
			config_message.set("Arena.NotExists", "&cArena {ARENA} does not exists.");

			config_message.set("Not_PreGame_join", "&cYou are not allowed to join while pregame.");
			config_message.set("HoloSet", "&aThe Hologram has been set.");
			config_message.set("GameCountdown", "&6The game will begin in &e{TIME} seconds&6.");
			config_message.set("DmStart", "&6The DeathMatch will begin in &e{TIME} seconds&6.");
			config_message.set("Shutdown", "&6The Server will resert in &e{TIME} seconds&6.");
			config_message.set("GameStarted", "&eThe game has started. &6&lGood luck!");
			config_message.set("Voting_start", "&7The voting has started.");
			config_message.set("Kick.KickedByPremium", "&cYou have been kicked by a PremiumMember.");
			config_message.set("Kick.ServerFull", "&cThe Server is full.");
			config_message.set("Kick.NoPlayerToKick", "&cThere was no player to kick.");
			config_message.set("NotEnoughtSlots", "&cThe server does not have enough slots.");
			config_message.set("Vote.Vote", "&aYou voted for {ARENA}.");
			config_message.set("Vote.Already", "&cYou already voted.");
			config_message.set("PlayerDeath", "&b{PLAYER} &6has fallen.");
			config_message.set("PlayersRemain", "&b{NUMBER} &6players remaining.");
			config_message.set("Hologram.Deceased", "&7Deceased&8: &f{DECEASED}");
			config_message.set("Hologram.Murderer", "&7Murderer&8: &f{MURDERER}");
			config_message.set("Hologram.Deathtime", "&7Deathtime&8: &f{TIME}");
			config_message.set("Points.get", "&aYou got &e{POINTS} points &afor killing &e{PLAYER}&a.");
			config_message.set("Points.win", "&aYou got &e50 points &afor winning the game.");
			config_message.set("Points.lose", "&cYou lost &e{POINTS} &cfor been killed by &e{PLAYER}&c.");

			//Scoreboard
			config_message.set("Scoreboard.Stats.Name", "&c- Stats -");
			config_message.set("Scoreboard.Stats.Kills", "&7Kills&8:");
			config_message.set("Scoreboard.Stats.Deaths", "&7Deaths&8:");
			config_message.set("Scoreboard.Stats.Points", "&7Points&8:");
			config_message.set("Scoreboard.Stats.Wins", "&7Wins&8:");
			config_message.set("Scoreboard.Stats.PlayedGames", "&7Played games&8:");
			config_message.set("Scoreboard.Game.Name", "&c- Game -");
			config_message.set("Scoreboard.Game.Line1", "&fMap&8:");
			config_message.set("Scoreboard.Game.Line2", "{MAP}");
			config_message.set("Scoreboard.Vote.Name", "&c- Votes -");
			config_message.set("Scoreboard.Vote.Line", "&7#{ID} &8| &f{MAP}");

			// The path is absent at this point, so getStringList returns an empty list that is
			// then filled; {PREFIX} and {PLAYER} are replaced when the win lines are broadcast.
			List<String> messages = config_message.getStringList("PlayerHasWon");
			messages.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			messages.add("&6");
			messages.add("{PREFIX} &b{PLAYER} &6has won the SurvivalGames!");
			messages.add("&6");
			messages.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			config_message.set("PlayerHasWon", messages);

			// Placeholders {PLAYER}, {KILLS}, {DEATHS}, {POINTS}, {WINS} and {GAMES} are left for
			// whatever shows stats to fill in.
			List<String> stats = config_message.getStringList("Stats");
			stats.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			stats.add("{PREFIX} &7Stats of {PLAYER}&8:");
			stats.add("&6Kills &8> &e{KILLS}");
			stats.add("&6Deaths &8> &e{DEATHS}");
			stats.add("&6Points &8> &e{POINTS}");
			stats.add("&6Wins &8> &e{WINS}");
			stats.add("&6Played games &8> &e{GAMES}");
			stats.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			config_message.set("Stats", stats);

			try {
				config_message.save(file_messages);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		if (config_config.getString("AutoStart") == null) {
			// With AutoStart 4, the fourth player online starts the vote; with DeathMatch 4, the
			// deathmatch countdown starts when a player leaves an alive list of five.
			config_config.set("AutoStart", 4);
			config_config.set("PreGame_Time", 30);
			config_config.set("DeathMatch", 4);
			config_config.set("MySQL.use", false);
			config_config.set("BungeeCord.use", false);
			config_config.set("BungeeCord.HubServer", "Hub");
			config_config.set("BungeeCord.ExitItem.use", true);
			config_config.set("BungeeCord.ExitItem.Name", "&cExit to Hub");
			config_config.set("BungeeCord.ExitItem.ItemID", 402);
			config_config.set("TitleTabandBarAPI.JoinMessage", true);
			config_config.set("TitleTabandBarAPI.Countdown.PreGame", true);
			config_config.set("TitleTabandBarAPI.Countdown.DeathMatch", true);
			config_config.set("TitleTabandBarAPI.DeathMessage", true);
			config_config.set("TitleTabandBarAPI.TabList", true);
			config_config.set("GUI.use", true);

			try {
				config_config.save(file_config);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Shown only on a first setup; 120 ticks (six seconds) later its text is changed and
			// its two buttons become visible.
			WelcomeGUI gui = new WelcomeGUI();
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
			{

				@Override
				public void run() {
					WelcomeGUI.lblText.setText("Setted up. Do you want to edit the Config.yml?");
					WelcomeGUI.lblText.setIcon(null);
					WelcomeGUI.btnNotNow.setVisible(true);
					WelcomeGUI.btnOk.setVisible(true);
				}
			}, 120);

		}

		// Arena.yml is saved without content here so the file exists for later reads; lobby,
		// spawns and deathmatch spots are added by the setup commands.
		if (config_arena.getString("Lobby") == null) {

			try {
				config_arena.save(file_arena);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		if (config_chest.getString("Items") == null) {

			// Entries are grouped by their last number, 1 to 5, following the level markers beside
			// them.
			List<String> items = config_chest.getStringList("Items");
			// normal level 1
			items.add("267:0, 1, 1");
			items.add("322:0, 1, 1");
			items.add("264:0, 1, 1");
			items.add("311:0, 1, 1");
			items.add("279:0, 1, 1");
			// level 2
			items.add("373:16453, 1, 2"); // Potion
			items.add("306:0, 1, 2"); // Iron Armor
			items.add("307:0, 1, 2");
			items.add("308:0, 1, 2");
			items.add("309:0, 1, 2");
			items.add("265:0, 1, 2");
			// level 3
			items.add("302:0, 1, 3"); // Chainmail Armor
			items.add("303:0, 1, 3");
			items.add("304:0, 1, 3");
			items.add("305:0, 1, 3");
			items.add("384:0, 1, 3"); // XP Bottles
			items.add("384:0, 2, 3");
			items.add("384:0, 3, 3");
			items.add("384:0, 4, 3");
			items.add("384:0, 5, 3");
			items.add("345:0, 1, 3"); // Compass
			items.add("266:0, 1, 3"); // Gold
			// stuff level 4
			items.add("280:0, 1, 4"); // Sticks
			items.add("280:0, 2, 4");
			items.add("262:0, 2, 4"); // Arrow
			items.add("262:0, 4, 4");
			items.add("262:0, 6, 4");
			items.add("298:0, 1, 4"); // Leather Armor
			items.add("299:0, 1, 4");
			items.add("300:0, 1, 4");
			items.add("301:0, 1, 4");
			items.add("314:0, 1, 4"); // Gold Armor
			items.add("315:0, 1, 4");
			items.add("316:0, 1, 4");
			items.add("317:0, 1, 4");
			items.add("272:0, 1, 4"); // Stone tools
			items.add("275:0, 1, 4");
			items.add("261:0, 1, 4"); // Bow
			items.add("346:0, 1, 4"); // Fishing rod

			items.add("364:0, 2, 5"); // Steak
			items.add("271:0, 1, 5"); // Wooden and gold tools
			items.add("268:0, 1, 5");
			items.add("283:0, 1, 5");
			items.add("286:0, 1, 5");
			items.add("320:0, 2, 5"); // Meat
			items.add("363:0, 2, 5");
			items.add("365:0, 2, 5");
			items.add("366:0, 2, 5");
			items.add("319:0, 2, 5");

			config_chest.set("Items", items);

			try {
				config_chest.save(file_chest);
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		// Connection defaults written only when Host is missing; MySQL.connect presumably reads
		// them, as this file is not read in this class.
		if (config_mysql.getString("Host") == null) {

			config_mysql.set("Host", "localhost");
			config_mysql.set("Port", 3306);
			config_mysql.set("Username", "root");
			config_mysql.set("Password", "localhost");
			config_mysql.set("Database", "SurvivalGames");

			try {
				config_mysql.save(file_mysql);
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

	}

	/**
	 * Reads Messages.yml from disk on every call and turns & colour codes into §; the prefix gets
	 * a trailing space so it can be joined straight onto a message. A path missing from the file
	 * makes getString return null, and the replace call then throws.
	 */
	public static String getMessage(String path) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));
		if (path == "Prefix") {
			return config.getString(path).replace("&", "§") + " ";
		} else {
			return config.getString(path).replace("&", "§");
		}
	}

	/**
	 * These two fields are read when the plugin object is built, before onEnable runs
	 * createConfig, so they hold whatever the files contained at that moment.
	 */
	FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
	FileConfiguration config_arena = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

	/**
	 * One more than the warm-up length so the first tick shows the full value: with PreGame_Time
	 * 30, timepg starts at 31, the ticks show 30 down to 1, and the 31st tick starts the game.
	 */
	int timepg = config.getInt("PreGame_Time") + 1;
	/**
	 * Vote countdown start; the task shows 30 down to 1 and ends on its 31st run, 30 seconds after
	 * voting starts.
	 */
	int wait = 31;
	/**
	 * Deathmatch countdown start, counted the same way; both the quit and death handlers decrement
	 * this one field.
	 */
	int dm_wait = 31;
	int stop_cd = 16;

	@EventHandler
	public void startGame(PlayerJoinEvent e) {

		if (game.get("GameState") == "WAITING" && game.containsKey("2joined") == false && Bukkit.getOnlinePlayers().size() == config.getInt("AutoStart")) {

			// Marks the round as started so later joins cannot schedule the tasks again.
			game.put("GameInfo", "Lobby - §aVote");
			game.put("2joined", "yes");
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("Voting_start"));
			for (String all : arenas) {
				votes.put(all, 0);
			}

			// Points each compass at the nearest living player and removes monsters
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
			{

				@Override
				public void run() {
					for (Player p : Bukkit.getOnlinePlayers()) {
						// The compass target is the nearest alive player within 500 blocks on each
						// axis; getNearbyEntities leaves out p itself, and when no alive player is
						// in range the previous target stays. The task first runs 20 * (30 +
						// timepg) ticks after voting starts, 1220 ticks with timepg at 31, which
						// is around the end of the warm-up, then every 10 ticks.
						double distance = Double.MAX_VALUE;
						Player target = null;

						for (Entity entity : p.getNearbyEntities(500, 500, 500))
							if (entity instanceof Player && alive.contains(entity)) {
								double dis = p.getLocation().distance(entity.getLocation());
								if (dis < distance) {
									distance = dis;
									target = (Player) entity;
								}
							}

						if (target != null)
							p.setCompassTarget(target.getLocation());

						// Removes every monster in the world of each online player on each run, so
						// a world holding several players is scanned once per player.
						for (Entity entity : p.getLocation().getWorld().getEntities()) {
							if (entity instanceof Monster) {
								entity.remove();
							}
						}

					}
				}	
			}, 20*(30+timepg), 10);

			// Runs every 20 ticks from now, showing the remaining seconds on each player's level
			// bar and rebuilding the vote sidebar until wait reaches 1.
			countdown_vote = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
			{

				@Override
				public void run() {
					if (wait != 1) {
						wait--;
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(wait);	
							// Sits inside the player loop, so the shared sidebar is rebuilt once
							// for each online player per second.
							updateScoreBoard();
						}

					} else {
						// Cancelled first so the finishing branch runs only once.
						Bukkit.getScheduler().cancelTask(countdown_vote);
						// Map choice and teleporting sit inside this per-player loop; the
						// teleported list keeps later passes from clearing, adding or moving
						// anyone again.
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(0);

							// Finds the top count; with votes A=2, B=2, C=0 the max is 2 and
							// voted_map ends as whichever of A or B is iterated last. With no
							// votes at all every arena matches 0, and with no arenas voted_map
							// keeps its earlier value.
							int max = 0;
							for (int i : votes.values()) {
								if (i > max) {
									max = i;
								}
							}

							for (String all2 : votes.keySet()) {

								if (votes.get(all2) == max) {
									voted_map = all2;
								}
							}

							// Loads or creates the world named after the arena so the spawn
							// entries can find it by name.
							Bukkit.getServer().createWorld(new WorldCreator(voted_map));

							for (Player p : Bukkit.getOnlinePlayers()) {
								if (!teleported.contains(p)) {
									p.getInventory().clear();
									alive.add(p);
									teleported.add(p);
									// The player just added sits at the end of alive, so the k-th
									// player placed takes the k-th SpawnPos entry; with more
									// players than entries, get(pos) throws for the first extra
									// one.
									int pos = alive.indexOf(p);
									// Counts a played game for each player placed in the arena.
									Stats.updatePlayedGames(p.getUniqueId());

									// Entries are "world;x;y;z;yaw;pitch" under
									// Arena.<map>.SpawnPos in the Arena.yml read when the plugin
									// was built.
									String allpos = (String) config_arena.getList("Arena." + voted_map + ".SpawnPos").get(pos);
									String[] singpos = allpos.split(";");
									World world1 = Bukkit.getWorld(singpos[0]);
									double x = Double.parseDouble(singpos[1]);
									double y = Double.parseDouble(singpos[2]);
									double z = Double.parseDouble(singpos[3]);
									float yaw = Float.parseFloat(singpos[4]);
									float pitch = Float.parseFloat(singpos[5]);
									Location loc = new Location(world1, x, y, z);
									loc.setPitch(pitch);
									loc.setYaw(yaw);
									p.teleport(loc);
									spawnpos.put(p, loc);
								}
							}
						}
					}
				}	
			}, 0, 20);

			// Starts 600 ticks (30 seconds) after voting begins, at the same time the vote task
			// finishes, and then runs every second.
			countdown_pregame = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
			{

				@Override
				public void run() {
					if (timepg != 1) {
						// Set on every tick of the warm-up, so state reads PREGAME from the first
						// tick until the game starts.
						game.put("GameState", "PREGAME");
						game.put("GameInfo", "Game - §cWarmUp");
						timepg--;
						String times = timepg + "";
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(timepg);
						}
						// Announces on multiples of ten and on the last five seconds; from 31 that
						// is 30, 20, 10, 5, 4, 3, 2 and 1.
						if (times.endsWith("0") || timepg <= 5) {
							Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("GameCountdown").replace("{TIME}", timepg + ""));

							// Repeats the vote tally so voted_map is set before the sidebar below
							// uses it.
							int max = 0;
							for (int i : votes.values()) {
								if (i > max) {
									max = i;
								}
							}

							for (String all2 : votes.keySet()) {

								if (votes.get(all2) == max) {
									voted_map = all2;
								}
							}

							// A title is sent only when a plugin named TitleTabandBarAPI is
							// present and TitleTabandBarAPI.Countdown.PreGame is true.
							if (Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null) {
								if (getTitle("Countdown.PreGame") == true) {
									TitleAPI title = new TitleAPI();

									title.broadcastTitle(0, 25, 40, "§c§l" + times);
								}

							}
							// A fresh sidebar showing the chosen map, with underscores shown as
							// spaces; scores 1 and 0 keep Line1 above Line2.
							ScoreboardManager manager = Bukkit.getScoreboardManager();
							Scoreboard board = manager.getNewScoreboard();

							Objective objective = board.registerNewObjective("sb", "dummy");
							objective.setDisplaySlot(DisplaySlot.SIDEBAR);
							objective.setDisplayName(getMessage("Scoreboard.Game.Name"));

							Score line0 = objective.getScore(getMessage("Scoreboard.Game.Line1").replace("{MAP}", voted_map.replace("_", " ")));
							Score line1 = objective.getScore(getMessage("Scoreboard.Game.Line2").replace("{MAP}", voted_map.replace("_", " ")));

							line0.setScore(1);
							line1.setScore(0);

							for (Player all : Bukkit.getOnlinePlayers()) {
								all.setScoreboard(board);
							}
						}

					} else {
						// Warm-up is over: state turns INGAME, mapReset removes dropped items and
						// restores blocks logged during the warm-up, and the level bars are
						// cleared.
						Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("GameStarted"));
						Bukkit.getScheduler().cancelTask(countdown_pregame);
						game.put("GameState", "INGAME");
						game.put("GameInfo", "Game - §cPlay");
						mapReset();
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(0);
						}

						// A round with a single player ends at once, because no death or quit can
						// ever bring alive down to the winner check.
						if(alive.size() == 1){
							serverStop();
						}
					}

				}	
			}, 600, 20);

		}

	}

	/**
	 * Builds a new vote sidebar and gives it to every online player, one line per offered arena
	 * with its vote count as the score; with no arenas only the title shows.
	 */
	public void updateScoreBoard() {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective objective = board.registerNewObjective("sb", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(getMessage("Scoreboard.Vote.Name"));
		if (arenas.size() == 3) {

			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_"," ")));
			Score line1 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "2").replace("{MAP}", arenas.get(1).replace("_"," ")));
			Score line2 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "3").replace("{MAP}", arenas.get(2).replace("_"," ")));

			line0.setScore(votes.get(arenas.get(0)));
			line1.setScore(votes.get(arenas.get(1)));
			line2.setScore(votes.get(arenas.get(2)));
		}
		if (arenas.size() == 2) {

			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_"," ")));
			Score line1 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "2").replace("{MAP}", arenas.get(1).replace("_"," ")));
			line0.setScore(votes.get(arenas.get(0)));
			line1.setScore(votes.get(arenas.get(1)));
		}
		if (arenas.size() == 1) {

			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_"," ")));

			line0.setScore(votes.get(arenas.get(0)));
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			p.setScoreboard(board);
		}

	}

	@EventHandler
	public void getOutbyLeave(PlayerQuitEvent e) {

		FileConfiguration config_con = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		e.setQuitMessage("");
		Player p = e.getPlayer();
		// Computed before removal, so a quit that leaves alive at five announces "4 players
		// remaining".
		String nrs = (alive.size() - 1) + "";

		if (alive.contains(p)) {
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()));
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayersRemain").replace("{NUMBER}", nrs));

			if (Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null) {
				if (getTitle("DeathMessage") == true) {
					TitleAPI title = new TitleAPI();
					title.broadcastFullTitle(20, 40, 20, getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()), getMessage("PlayersRemain").replace("{NUMBER}", nrs));
				}
			}
			// Size before this player is removed; 2 means the round ends with one survivor.
			int nr = alive.size();
			if (nr == 2) {
				// Removed first so alive.get(0) below is the other, winning player.
				alive.remove(p);
				game.put("GameInfo", "Game - §cEnd");
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));

				Player winner = alive.get(0);
				Stats.updateWins(winner.getUniqueId());
				winner.sendMessage(getMessage("Prefix") + getMessage("Points.win"));
				Stats.givePoints(winner.getUniqueId(), 50);
				// Each PlayerHasWon line gets the winner's name and colour codes, then the
				// already-converted prefix.
				for (int i = 0; i < config.getList("PlayerHasWon").size(); i++) {
					String str = (String) config.getList("PlayerHasWon").get(i);
					Bukkit.broadcastMessage(str.replace("{PLAYER}", winner.getName()).replace("&", "§").replace("{PREFIX}", getMessage("Prefix")));
				}
				// The map is reset now and the server stop follows 200 ticks (ten seconds) later.
				mapReset();

				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
				{

					@Override
					public void run() {
						serverStop();
					}
				}, 200);
			}

			int startdm = config_con.getInt("DeathMatch");

			// With DeathMatch 4 this is true when the player leaving is one of five, so four
			// remain for the deathmatch.
			if (nr == startdm + 1) {
				// Counts down like the vote timer, announcing on multiples of ten and the last
				// five seconds, then moves the survivors to their deathmatch spots.
				countdown_dm = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
				{

					@Override
					public void run() {
						if (dm_wait != 1) {
							dm_wait--;
							String times = dm_wait + "";
							if (times.endsWith("0") || dm_wait <= 5) {
								if (Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null) {
									if (getTitle("Countdown.DeathMatch") == true) {
										TitleAPI title = new TitleAPI();

										title.broadcastTitle(0, 25, 40, "§c§l" + dm_wait);
									}

								}
								Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("DmStart").replace("{TIME}", dm_wait + ""));
							}
						} else {

							Bukkit.getScheduler().cancelTask(countdown_dm);
							// Cleared so the loop below can place survivors who were marked at the
							// vote end.
							teleported.clear();
							game.put("GameInfo", "Game - §cDM");
							FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

							for (Player players : Bukkit.getOnlinePlayers()) {
								if (!teleported.contains(players)) {
									teleported.add(players);
									// Deathmatch spots come from the top-level DeathMatch list of
									// Arena.yml, indexed by position in alive, in the same
									// "world;x;y;z;yaw;pitch" form. The indices belong to the
									// survivors; players out of the game are skipped.
									if (!alive.contains(players)) {
										continue;
									}
									int pos = alive.indexOf(players);
									String allpos = (String) config.getList("DeathMatch").get(pos);
									String[] singpos = allpos.split(";");
									// The world named in the entry is loaded or created before it
									// is looked up.
									Bukkit.getServer().createWorld(new WorldCreator(singpos[0]));
									World world1 = Bukkit.getWorld(singpos[0]);
									double x = Double.parseDouble(singpos[1]);
									double y = Double.parseDouble(singpos[2]);
									double z = Double.parseDouble(singpos[3]);
									float yaw = Float.parseFloat(singpos[4]);
									float pitch = Float.parseFloat(singpos[5]);
									Location loc = new Location(world1, x, y, z);
									loc.setPitch(pitch);
									loc.setYaw(yaw);

									// Removes items and armor stands from the world the survivor
									// is in before moving them.
									for (Entity entity : players.getLocation().getWorld().getEntities()) {
										if (entity instanceof Item || entity instanceof ArmorStand) {
											entity.remove();
										}
									}

									players.teleport(loc);

								}
							}
						}
					}	
				}, 0, 20);
			}

			// Removal comes last because the messages, nr and the deathmatch check all use the
			// size before this player left; in the two-player case the player is already gone and
			// this remove changes nothing.
			alive.remove(p);
		}

	}

	@EventHandler
	public void getOutbyDeath(PlayerDeathEvent e) {

		FileConfiguration config_con = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		e.setDeathMessage("");
		Player p = e.getEntity().getPlayer();
		String nrs = (alive.size() - 1) + "";
		for (Player all : Bukkit.getOnlinePlayers()) {
			all.hidePlayer(p);
		}
		if (alive.contains(p)) {

			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()));
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayersRemain").replace("{NUMBER}", nrs));

			if (Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null) {
				if (getTitle("DeathMessage") == true) {
					TitleAPI title = new TitleAPI();
					title.broadcastFullTitle(20, 40, 20, getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()), getMessage("PlayersRemain").replace("{NUMBER}", nrs));
				}

			}
			int nr = alive.size();
			if (nr == 2) {
				alive.remove(p);
				game.put("GameInfo", "Game - §cEnd");
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));

				Player winner = alive.get(0);
				Stats.updateWins(winner.getUniqueId());
				winner.sendMessage(getMessage("Prefix") + getMessage("Points.win"));
				Stats.givePoints(winner.getUniqueId(), 50);
				for (int i = 0; i < config.getList("PlayerHasWon").size(); i++) {
					String str = (String) config.getList("PlayerHasWon").get(i);
					Bukkit.broadcastMessage(str.replace("{PLAYER}", winner.getName()).replace("&", "§").replace("{PREFIX}", getMessage("Prefix")));
				}
				mapReset();
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
				{

					@Override
					public void run() {
						serverStop();
					}
				}, 200);
			}

			int startdm = config_con.getInt("DeathMatch");

			if (nr == startdm + 1) {
				countdown_dm = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
				{

					@Override
					public void run() {
						if (dm_wait != 1) {
							dm_wait--;
							String times = dm_wait + "";
							if (times.endsWith("0") || dm_wait <= 5) {
								if (Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null) {
									if (getTitle("Countdown.DeathMatch") == true) {
										TitleAPI title = new TitleAPI();

										title.broadcastTitle(0, 25, 40, "§c§l" + dm_wait);
									}

								}
								Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("DmStart").replace("{TIME}", dm_wait + ""));
							}
						} else {

							Bukkit.getScheduler().cancelTask(countdown_dm);
							teleported.clear();
							game.put("GameInfo", "Game - §cDM");
							// Unlike the quit path, this deathmatch start resets the map before
							// the teleports, and it looks the world up with getWorld without
							// loading it, so the world named in each entry has to be loaded
							// already.
							mapReset();
							FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));

							for (Player players : Bukkit.getOnlinePlayers()) {
								if (!teleported.contains(players)) {
									teleported.add(players);
									if (!alive.contains(players)) {
										continue;
									}
									int pos = alive.indexOf(players);
									String allpos = (String) config.getList("DeathMatch").get(pos);
									String[] singpos = allpos.split(";");
									World world = Bukkit.getWorld(singpos[0]);
									double x = Double.parseDouble(singpos[1]);
									double y = Double.parseDouble(singpos[2]);
									double z = Double.parseDouble(singpos[3]);
									float yaw = Float.parseFloat(singpos[4]);
									float pitch = Float.parseFloat(singpos[5]);
									Location loc = new Location(world, x, y, z);
									loc.setPitch(pitch);
									loc.setYaw(yaw);
									players.teleport(loc);
								}
							}
						}
					}	
				}, 0, 20);
			}

			alive.remove(p);
		}
	}

	@EventHandler
	public void respawn(PlayerRespawnEvent e){

		Player p = e.getPlayer();
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
		World w = Bukkit.getServer().getWorld(config.getString("Lobby.World"));
		double x = config.getDouble("Lobby.X");
		double y = config.getDouble("Lobby.Y");
		double z = config.getDouble("Lobby.Z");
		float yaw = (float) config.getDouble("Lobby.Yaw");
		float pitch = (float) config.getDouble("Lobby.Pitch");
		Location loc = new Location(w, x, y, z);
		loc.setYaw(yaw);
		loc.setPitch(pitch);

		// The teleport is scheduled 3 ticks later, so it runs after the respawn event has
		// finished.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
		{

			@Override
			public void run() {
				p.teleport(loc);
			}
		}, 3);

		ItemStack item = new ItemStack(Material.WATCH);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(getMessage("PlayerTeleporter"));
		item.setItemMeta(meta);
		// Slot 4 is the middle of the nine hotbar slots.
		p.getInventory().setItem(4, item);
	}

	/**
	 * Ends the round: each online player is sent to the hub when BungeeCord.use is true, otherwise
	 * kicked, and the server shuts down 100 ticks (five seconds) later.
	 */
	public void serverStop(){

		teleported.clear();
		mapReset();

		for(Player p : Bukkit.getOnlinePlayers()){
			if(getBungeeCord() == true){
				exitToHub(p);
			}else{
				p.kickPlayer(getMessage("Prefix") + "\n" + "§cThe server is restarting.");
			}

		}

		// By this point the block list is empty, so this second pass only removes entities in
		// worlds that still hold an online player.
		mapReset();

		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() 
		{

			@Override
			public void run() {
				Bukkit.shutdown();
			}
		}, 100);
	}

	/**
	 * Clears items, armor stands and experience orbs in every world that holds at least one online
	 * player, then writes back each logged block.
	 */
	public static void mapReset() {

		for (Player p : Bukkit.getOnlinePlayers()) {

			for (Entity entity : p.getWorld().getEntities()) {
				if (entity instanceof Item || entity instanceof ArmorStand  || entity instanceof ExperienceOrb) {
					entity.remove();
				}
			}
		}

		// Each entry is "id:data:world:x:y:z"
		for (String b : ChangedBlocks) {
			String[] blockdata = b.split(":");
			int id = Integer.parseInt(blockdata[0]);
			byte data = Byte.parseByte(blockdata[1]);
			World world = Bukkit.getWorld(blockdata[2]);
			int x = Integer.parseInt(blockdata[3]);
			int y = Integer.parseInt(blockdata[4]);
			int z = Integer.parseInt(blockdata[5]);
			// Type is written before data so the data value applies to the restored type; when a
			// position appears more than once, the entry nearest the end of the list is applied
			// last and stays.
			world.getBlockAt(x, y, z).setTypeId(id);
			world.getBlockAt(x, y, z).setData(data);
		}
		// Emptied so a later call does not write the same blocks again.
		ChangedBlocks.clear();
	}

	/**
	 * Each of these flags reads Config.yml from disk on every call; a missing key reads as false.
	 */
	public static boolean getMySQL() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("MySQL.use");
	}

	public static boolean getBungeeCord() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("BungeeCord.use");
	}

	/**
	 * Looks up a key under TitleTabandBarAPI, for example "Countdown.PreGame" or "DeathMessage".
	 */
	public static boolean getTitle(String s) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("TitleTabandBarAPI." + s);
	}

	public static boolean getGUI() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("GUI.use");
	}

	public static boolean getExitItem(){

		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));

		return config.getBoolean("BungeeCord.ExitItem.use");
	}

	/**
	 * Updates the GUI labels every 20 ticks, after a 60-tick delay, with the round info without
	 * colour codes, online/max players, the alive count and memory use.
	 */
	public void updateGUI() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
		{

			@Override
			public void run() {

				String GameStats = ChatColor.stripColor(game.get("GameInfo"));
				// Shown as online count over the server's player limit, for example "3/24".
				String PlayersOnline = Bukkit.getOnlinePlayers().size() + "" + "/" + Bukkit.getMaxPlayers();
				String PlayersAlive = alive.size() + "";
				// Values are in MiB (1048576 = 1024 * 1024): totalMemory minus freeMemory, over
				// maxMemory. A 1024 MiB heap with 512 MiB free, under a 2048 MiB maximum, shows
				// "512/2048 MB".
				String Ram =  (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1048576 + "" + "/" + "" + Runtime.getRuntime().maxMemory()/1048576 + " MB";

				MainGUI.GameStats.setText(GameStats);
				MainGUI.GameStats.setIcon(null);

				MainGUI.PlayersOnline.setText(PlayersOnline);
				MainGUI.PlayersOnline.setIcon(null);

				MainGUI.PlayersAlive.setText(PlayersAlive);
				MainGUI.PlayersAlive.setIcon(null);

				MainGUI.Ram.setText(Ram);
				MainGUI.Ram.setIcon(null);
			}	
		}, 60, 20);
	}

	/**
	 * Sends a BungeeCord "Connect" plugin message naming the server in BungeeCord.HubServer, which
	 * asks the proxy to move the player there; the outgoing channel is registered on each call,
	 * before the message is sent.
	 */
	public static void exitToHub(Player player){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		
		Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");

		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("Connect");
		out.writeUTF(config.getString("BungeeCord.HubServer"));

		player.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());

	}

}
