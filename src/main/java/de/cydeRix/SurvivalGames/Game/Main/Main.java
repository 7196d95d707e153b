/*
 * Runs one survival-games round and ends it by shutting the server down; this class is both the
 * plugin entry point and a listener for joins, quits, deaths and respawns. onEnable writes default
 * YAML files under plugins/SurvivalGames, loads the death-match world, picks up to three arenas
 * for voting and starts repeating tasks. The join that brings the online count to AutoStart starts
 * a 30-second vote, then a warm-up countdown, then the game. Static fields hold the shared state,
 * chiefly the game map's GameState and GameInfo keys and the alive list, whose order also picks
 * each player's spawn. Quits and deaths shrink alive, start the death match at a configured size
 * and end the round when one player remains.
 */
package de.cydeRix.SurvivalGames.Game.Main;

import com.dbsoftware.TitleTabAndBarAPI.Bukkit.Tab.TabAPI;
import com.dbsoftware.TitleTabAndBarAPI.Bukkit.Title.TitleAPI;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.cydeRix.SurvivalGames.GUI.MainGUI;
import de.cydeRix.SurvivalGames.GUI.WelcomeGUI;
import de.cydeRix.SurvivalGames.Game.Commands.AddDmSpawn;
import de.cydeRix.SurvivalGames.Game.Commands.AddSpawn;
import de.cydeRix.SurvivalGames.Game.Commands.CreateArena;
import de.cydeRix.SurvivalGames.Game.Commands.SG;
import de.cydeRix.SurvivalGames.Game.Commands.SetHolo;
import de.cydeRix.SurvivalGames.Game.Commands.SetLobby;
import de.cydeRix.SurvivalGames.Game.Commands.StatsCMD;
import de.cydeRix.SurvivalGames.Game.Commands.Vote;
import de.cydeRix.SurvivalGames.Game.Commands.WorldTP;
import de.cydeRix.SurvivalGames.Game.Listeners.BlockBreak;
import de.cydeRix.SurvivalGames.Game.Listeners.Canceled;
import de.cydeRix.SurvivalGames.Game.Listeners.Chat;
import de.cydeRix.SurvivalGames.Game.Listeners.Damage;
import de.cydeRix.SurvivalGames.Game.Listeners.Disconnect;
import de.cydeRix.SurvivalGames.Game.Listeners.ExitItem;
import de.cydeRix.SurvivalGames.Game.Listeners.Interact;
import de.cydeRix.SurvivalGames.Game.Listeners.InventoryOpen;
import de.cydeRix.SurvivalGames.Game.Listeners.Join;
import de.cydeRix.SurvivalGames.Game.Listeners.KillDeath;
import de.cydeRix.SurvivalGames.Game.Listeners.Login;
import de.cydeRix.SurvivalGames.Game.Listeners.Move;
import de.cydeRix.SurvivalGames.Game.Listeners.PingList;
import de.cydeRix.SurvivalGames.Game.Listeners.PlayerHit;
import de.cydeRix.SurvivalGames.Game.Listeners.Spec;
import de.cydeRix.SurvivalGames.Game.Listeners.TNT;
import de.cydeRix.SurvivalGames.Game.Utils.Graceperiod;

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
import org.bukkit.Sound;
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
 * Bukkit builds one instance of this class as the plugin; countdown counters and task ids live on
 * that instance, while the public static fields can be reached without it.
 */
public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Console sender for the start and stop log lines; text sent through it keeps its § colour
	 * codes.
	 */
	public ConsoleCommandSender CONSOLE = getServer().getConsoleSender();
	/**
	 * Game-wide state: "GameState" holds WAITING, PREGAME or INGAME, "GameInfo" holds the coloured
	 * status line shown in the tab list and GUI, and "2joined" is set once voting has begun so
	 * that voting can't start a second time.
	 */
	public static HashMap<String, String> game = new HashMap<String, String>();
	/**
	 * Players still in the round. A player's index here is also their slot in the arena SpawnPos
	 * list and in the DeathMatch list, and each removal shifts later players down by one.
	 */
	public static List<Player> alive = new ArrayList<Player>();
	public static HashMap<Player, Location> spawnpos = new HashMap<Player, Location>();
	/**
	 * Players already handled in the current teleport pass; it stops the per-player loops from
	 * moving anyone twice and is cleared before the death-match pass and in serverStop.
	 */
	public static List<Player> teleported = new ArrayList<Player>();
	/**
	 * Block changes to undo, each stored as "id:data:world:x:y:z"; mapReset replays them in
	 * insertion order and then empties the list.
	 */
	public static List<String> ChangedBlocks = new LinkedList<String>();
	public static List<String> voted = new ArrayList<String>();
	/**
	 * Arena names offered for voting, at most three, filled once in onEnable.
	 */
	public static List<String> arenas = new ArrayList<String>();
	/**
	 * Vote count per arena name; the highest count wins, and every count is set back to zero when
	 * voting begins.
	 */
	public static HashMap<String, Integer> votes = new HashMap<String, Integer>();
	/**
	 * Maps the vote numbers "1", "2" and "3" to arena names in the same order as arenas, matching
	 * the #ID numbers on the vote sidebar.
	 */
	public static HashMap<String, String> aliases = new HashMap<String, String>();
	/**
	 * Winning arena; it is set at the end of the vote countdown and again at each pre-game
	 * broadcast, and is null until then.
	 */
	public static String voted_map;
	/**
	 * Set in onEnable so that static methods such as exitToHub can pass the plugin to Bukkit APIs.
	 */
	public static Plugin plugin;
	public static boolean pvp = false;
	/**
	 * Scheduler task ids; each repeating countdown keeps its id so it can cancel itself from
	 * inside its own run method.
	 */
	static int countdown_pregame;
	int countdown_dm;
	int countdown_vote;
	
	@Override
	public void onEnable(){
		plugin = this;
		registerCommands();
		registerEvents();
		// Defaults are written before anything below reads Messages.yml or Config.yml, so getGUI
		// and getMessage find their keys on a first start.
		createConfig();

		//Default Settings
		game.put("GameState", "WAITING");
		// Starting status line; the tab-list task shows it as it is, and updateGUI shows it with
		// colour codes stripped.
		game.put("GameInfo", "Lobby - §aWait");
		
		// The desktop status window opens only when GUI.use is true; updateGUI then refreshes its
		// labels every second.
		if(getGUI()){
			//GUI
			CONSOLE.sendMessage(getMessage("Prefix") + "§3Starting the GUI ...");
			new MainGUI();
			updateGUI();
			CONSOLE.sendMessage(getMessage("Prefix") + "§bThe GUI has been started.");
		}
		
		//Load the DMWorld
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
		List<String> dmspawn = config.getStringList("DeathMatch");
		// Each DeathMatch entry has the form "world;x;y;z;yaw;pitch". Only the world of the first
		// entry is loaded here, so the list must hold at least one entry before the plugin is
		// enabled.
		String[] dm_arena = dmspawn.get(0).split(";");
		Bukkit.getServer().createWorld(new WorldCreator(dm_arena[0]));

		//Load arenas
		if(config.getStringList("Arenas").size() > 3){
			Random r1 = new Random();
			Random r2 = new Random();
			Random r3 = new Random();
			int ran1 = r1.nextInt(config.getStringList("Arenas").size());
			int ran2 = r2.nextInt(config.getStringList("Arenas").size());
			while(ran2 == ran1) ran2 = r2.nextInt(config.getStringList("Arenas").size());
			int ran3 = r3.nextInt(config.getStringList("Arenas").size());
			while(ran3 == ran1 || ran3 == ran2) ran3 = r3.nextInt(config.getStringList("Arenas").size());
			// Index k of arenas and alias k+1 always name the same arena.
			arenas.add(config.getList("Arenas").get(ran1).toString());
			arenas.add(config.getList("Arenas").get(ran2).toString());
			arenas.add(config.getList("Arenas").get(ran3).toString());
			aliases.put("1", config.getList("Arenas").get(ran1).toString());
			aliases.put("2", config.getList("Arenas").get(ran2).toString());
			aliases.put("3", config.getList("Arenas").get(ran3).toString());
		}else{
			if(config.getStringList("Arenas").size() == 3){
				arenas.add(config.getList("Arenas").get(0).toString());
				arenas.add(config.getList("Arenas").get(1).toString());
				arenas.add(config.getList("Arenas").get(2).toString());
				aliases.put("1", config.getList("Arenas").get(0).toString());
				aliases.put("2", config.getList("Arenas").get(1).toString());
				aliases.put("3", config.getList("Arenas").get(2).toString());
			}
		}
		// These checks run after the if/else above but never add an arena twice, because sizes two
		// and one match none of the earlier branches.
		if(config.getStringList("Arenas").size() == 2){
			arenas.add(config.getList("Arenas").get(0).toString());
			arenas.add(config.getList("Arenas").get(1).toString());
			aliases.put("1", config.getList("Arenas").get(0).toString());
			aliases.put("2", config.getList("Arenas").get(1).toString());
		}
		if(config.getStringList("Arenas").size() == 1){
			arenas.add(config.getList("Arenas").get(0).toString());
			aliases.put("1", config.getList("Arenas").get(0).toString());
		}
		
		// Every chosen arena starts at zero, so the votes.get calls in updateScoreBoard always
		// find a count to unbox.
		for(String all:arenas){
			votes.put(all, 0);
		}
		
		//Loading the Lobby spawnpos and format the lobby for all players.
		for(Player p:Bukkit.getOnlinePlayers()){
			//Reload Lobby Teleport
			// Only players already online, for example after a reload, are moved here. The lobby
			// point comes from the Lobby keys in Arena.yml.
			p.teleport(getLobby());
			p.sendMessage(getMessage("Prefix") + "§aPlugin Version " + getDescription().getVersion() + " has been loaded.");
		}
		//Console
		CONSOLE.sendMessage(getMessage("Prefix") + "§aPlugin Version " + getDescription().getVersion() + " has been loaded.");
		CONSOLE.sendMessage(getMessage("Prefix") + "§cPlugin by ExampleDev.");
		
		// When MySQL.use is true, the plugin connects and creates the SurvivalGames table if it is
		// absent; otherwise only the console notice is sent.
		if(getMySQL()){
			MySQL.connect();
			try {
				// The columns hold the player's UUID as text, the player name and five integer
				// counters.
				PreparedStatement ps = MySQL.getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS SurvivalGames (UUID VARCHAR(40), PlayerName VARCHAR(20), Kills INT(100), Deaths INT(100), Points INT(100), Wins INT(100), PlayedGames INT(100))");
				ps.execute();
				ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else{
			CONSOLE.sendMessage(getMessage("Prefix") + "§aUsing Stats.yml ...");
		}
		if(getTitle("TabList")){
			//TabList updater
			//Starts a loop for ever, independently of the start of the game.
			//Loop runs every 1 second.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
				@Override
				public void run() {
					for(Player p:Bukkit.getOnlinePlayers()){
						TabAPI tab = new TabAPI();
						String header = getMessage("Prefix") + "\n";
						// The footer always shows GameInfo and adds the alive count only while
						// GameState is INGAME.
						String footer = "\n §7" + game.get("GameInfo");
						if(game.get("GameState") == "INGAME"){
							footer += "\n§6Players&8: §e" + alive.size();
						}
						tab.sendTab(p, header, footer);
					}
				}
			}, 0, 20);
		}
		
		//Start AutoStart loop
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Config.yml is read again on each run, so a changed AutoStart applies without a
				// reload.
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
				if(game.get("GameState") == "WAITING"){
					// The check uses the live online count, and GameState stays WAITING through
					// the vote. The reminder therefore starts again during voting if players leave
					// and the count drops below AutoStart.
					if(Bukkit.getOnlinePlayers().size() < config.getInt("AutoStart")){
						Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("NeedPlayersToStart").replace("{NUMBER}", (config.getInt("AutoStart")) + ""));
					}
				}
			}
		}, 0, 600);
	}
	
	@Override
	public void onDisable(){
		//Unload
		CONSOLE.sendMessage(getMessage("Prefix") + "§cPlugin Version " + getDescription().getVersion() + " has been unloaded.");

		// Config.yml is read again here, so the disconnect follows the current MySQL.use value,
		// not the value seen at enable.
		if(getMySQL()){
			MySQL.disconnect();
		}
	}
	
	/**
	 * Each command name must be declared in plugin.yml, because getCommand returns null for an
	 * unknown name and setExecutor would then throw.
	 */
	private void registerCommands(){
		this.getCommand("survivalgames").setExecutor(new SG());
		this.getCommand("setlobby").setExecutor(new SetLobby());
		this.getCommand("create").setExecutor(new CreateArena());
		this.getCommand("addspawn").setExecutor(new AddSpawn());
		this.getCommand("vote").setExecutor(new Vote());
		this.getCommand("adddmspawn").setExecutor(new AddDmSpawn());
		this.getCommand("stats").setExecutor(new StatsCMD());
		this.getCommand("worldtp").setExecutor(new WorldTP());
		this.getCommand("setholo").setExecutor(new SetHolo());
	}
	
	public void registerEvents(){
		//Register Events
		getServer().getPluginManager().registerEvents(this, this);
		
		//Registering Listeners
		getServer().getPluginManager().registerEvents(new PingList(), this);
		getServer().getPluginManager().registerEvents(new Interact(), this);
		getServer().getPluginManager().registerEvents(new Spec(), this);
		getServer().getPluginManager().registerEvents(new Join(), this);
		getServer().getPluginManager().registerEvents(new Move(), this);
		getServer().getPluginManager().registerEvents(new PlayerHit(), this);
		getServer().getPluginManager().registerEvents(new Damage(), this);
		getServer().getPluginManager().registerEvents(new BlockBreak(), this);
		getServer().getPluginManager().registerEvents(new TNT(), this);
		getServer().getPluginManager().registerEvents(new Chat(), this);
		getServer().getPluginManager().registerEvents(new Canceled(), this);
		getServer().getPluginManager().registerEvents(new KillDeath(), this);
		getServer().getPluginManager().registerEvents(new Disconnect(), this);
		getServer().getPluginManager().registerEvents(new Login(), this);
		getServer().getPluginManager().registerEvents(new ExitItem(), this);
		getServer().getPluginManager().registerEvents(new InventoryOpen(), this);
	}
	
	/**
	 * Each file gets its defaults only when its marker key is missing: Prefix, AutoStart, Lobby,
	 * Items or Host. A file that already has its marker is left untouched, so missing keys in an
	 * existing file are not filled in.
	 */
	public void createConfig(){
		// Loading a file that doesn't exist yields an empty configuration, which is what lets the
		// marker checks below detect a first start.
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
		
		//Create Messages.yml and set defaults.
		if(config_message.getString("Prefix") == null){
			config_message.set("Prefix", "&8[&3SurvivalGames&8]");
			config_message.set("ChestName", "&6SG Chest");
			config_message.set("PlayerTeleporter", "&6Spectate");
			config_message.set("NoPermissions", "&cSorry, but you dont have the permission.");
			config_message.set("Cant_Open_Chests", "&cYou cant open chests in spectator mode.");
			config_message.set("Cant_Open_PlayerSpec", "&cYou cant spectate players while ingame.");
			config_message.set("Player_joined_the_Server", "&e{PLAYER} has joined the game. &8(&e{ONLINE}&8/&e{MAX_PLAYER}&8)");
			config_message.set("Player_left_the_Server", "&e{PLAYER} has left the lobby.");
			config_message.set("Now_spectating", "&eYou are now spectating the game.");
			config_message.set("NeedPlayersToStart", "&eYou need {NUMBER} players to start the game.");
			config_message.set("GracePeriod.Start", "&7You have {TIME} seconds graceperiod.");
			config_message.set("GracePeriod.Over", "&7The graceperiod is over.");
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

			
			//Win message and stats
			List<String> messages = config_message.getStringList("PlayerHasWon");
			// The &k code makes the client draw these characters as constantly changing glyphs,
			// which frame the message as an animated border.
			messages.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			messages.add("&6");
			// {PLAYER} and {PREFIX} are filled in when a win is announced.
			messages.add("{PREFIX} &b{PLAYER} &6has won the SurvivalGames!");
			messages.add("&6");
			messages.add("&3&kaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			config_message.set("PlayerHasWon", messages);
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
		//Create Config.yml and set defaults.
		if(config_config.getString("AutoStart") == null){
			config_config.set("AutoStart", 4);
			config_config.set("PreGame_Time", 30);
			config_config.set("DeathMatch", 4);
			config_config.set("GracePeriod", 20);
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
			// On a first start only, the welcome window opens, and 120 ticks (6 seconds) later its
			// text changes and its two buttons appear.
			new WelcomeGUI();
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public void run() {
					WelcomeGUI.lblText.setText("Setted up. Do you want to edit the Config.yml?");
					WelcomeGUI.lblText.setIcon(null);
					WelcomeGUI.btnNotNow.setVisible(true);
					WelcomeGUI.btnOk.setVisible(true);
				}
			}, 120);
		}
		// Arena.yml gets no default keys; saving it when Lobby is absent only makes sure the file
		// exists.
		if(config_arena.getString("Lobby") == null){
			try {
				config_arena.save(file_arena);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//Create Chests.yml and set defaults. (Default MapFullSlots)
		if(config_chest.getString("Items") == null){
			// The last number of each entry matches the tier group it is listed under, 1 to 5, and
			// the whole list is stored under Items.
			List<String> items = config_chest.getStringList("Items");
			//SlotTier1Items;
			items.add("267:0, 1, 1");
			items.add("322:0, 1, 1");
			items.add("264:0, 1, 1");
			items.add("311:0, 1, 1");
			items.add("279:0, 1, 1");
			//SlotTier2Items;
			items.add("373:16453, 1, 2");
			items.add("306:0, 1, 2");
			items.add("307:0, 1, 2");
			items.add("308:0, 1, 2");
			items.add("309:0, 1, 2");
			items.add("265:0, 1, 2");
			//SlotTier3Items;
			items.add("302:0, 1, 3");
			items.add("303:0, 1, 3");
			items.add("304:0, 1, 3");
			items.add("305:0, 1, 3");
			items.add("384:0, 1, 3");
			items.add("384:0, 2, 3");
			items.add("384:0, 3, 3");
			items.add("384:0, 4, 3");
			items.add("384:0, 5, 3");
			items.add("345:0, 1, 3");
			items.add("266:0, 1, 3");
			//SlotTier4Items;
			items.add("280:0, 1, 4");
			items.add("280:0, 2, 4");
			items.add("262:0, 2, 4");
			items.add("262:0, 4, 4");
			items.add("262:0, 6, 4");
			items.add("298:0, 1, 4");
			items.add("299:0, 1, 4");
			items.add("300:0, 1, 4");
			items.add("301:0, 1, 4");
			items.add("314:0, 1, 4");
			items.add("315:0, 1, 4");
			items.add("316:0, 1, 4");
			items.add("317:0, 1, 4");
			items.add("272:0, 1, 4");
			items.add("275:0, 1, 4");
			items.add("261:0, 1, 4");
			items.add("346:0, 1, 4");
			//SlotTier5Items;
			items.add("364:0, 2, 5");
			items.add("271:0, 1, 5");
			items.add("268:0, 1, 5");
			items.add("283:0, 1, 5");
			items.add("286:0, 1, 5");
			items.add("320:0, 2, 5");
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
		
		// MySQL.yml connection defaults, written once when Host is absent.
		if(config_mysql.getString("Host") == null){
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
	
	//Get methods
	public static String getMessage(String path){
		// Messages.yml is read again on every call, so text edits apply at once. Each & becomes §,
		// and Prefix also gets a trailing space so text can follow directly:
		// "&8[&3SurvivalGames&8]" becomes "§8[§3SurvivalGames§8] ". Every path passed in must
		// exist in the file, because the result of getString is used without a null check.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));
		if(path == "Prefix"){
			return config.getString(path).replace("&", "§") + " ";
		}else{
			return config.getString(path).replace("&", "§");
		}
	}
		
	//Countdowns
	FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
	/**
	 * Instance fields are set when Bukkit builds the plugin object, before onEnable and
	 * createConfig run. config and config_arena therefore hold the files as they were at that
	 * moment. On a first start with no Config.yml, PreGame_Time reads 0 and timepg starts at 1.
	 */
	FileConfiguration config_arena = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
	/**
	 * One more than PreGame_Time because the pre-game task decrements before it shows the value.
	 * With 30, timepg is 31, the level bar shows 30 down to 1, and the run that finds 1 starts the
	 * game.
	 */
	int timepg = config.getInt("PreGame_Time") + 1;
	/**
	 * The vote countdown decrements 31 down to 1 over 30 runs and shows 30 to 1. The 31st run, 600
	 * ticks after voting began, ends the vote.
	 */
	int wait = 31;
	/**
	 * Uses the same scheme for the 30-second death-match countdown.
	 */
	int dm_wait = 31;
	int stop_cd = 16;
	
	/**
	 * Acts on a join only while WAITING, before "2joined" is set, and only when this join makes
	 * the online count exactly AutoStart. It then starts three tasks timed from that moment: the
	 * vote countdown at tick 0, the pre-game countdown at tick 600 and the compass task at 20 ×
	 * (30 + timepg) ticks. With the default timepg of 31 that is tick 1220, just after the game
	 * starts at tick 1200.
	 */
	@EventHandler
	public void startGame(PlayerJoinEvent e){
		//Start the voting once enough players have joined
		if(game.get("GameState") == "WAITING"){
			if(!game.containsKey("2joined")){
				if(Bukkit.getOnlinePlayers().size() == config.getInt("AutoStart")){
					game.put("GameInfo", "Lobby - §aVote");
					game.put("2joined", "yes");
					Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("Voting_start"));
				
					// Clears any votes cast before voting officially began.
					for(String all:arenas){
						votes.put(all, 0);
					}
					//Point every compass to the nearest alive player
					Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
						@Override
						public void run() {
							for(Player p:Bukkit.getOnlinePlayers()){
								 // Starts at the largest double so that the first alive player
								 // found always becomes the target.
								 double distance = Double.MAX_VALUE;
								 Player target = null;
								 for (Entity entity : p.getNearbyEntities(500, 500, 500)){
									 if(entity instanceof Player && alive.contains(entity)){
										 double dis = p.getLocation().distance(entity.getLocation());
										 if(dis<distance)
										 {
											 distance = dis;
											 target = (Player)entity;
										 }
									 }
								 }
								 if (target != null){
									 p.setCompassTarget(target.getLocation());
								 }
								//Remove all mobs/monsters after vote
								 for (Entity entity : p.getLocation().getWorld().getEntities()){
									 if(entity instanceof Monster){
										 entity.remove();
									 }
								}
							}
						}
					}, 20 * (30 + timepg), 10);
					
					
					//Level bar countdown
					countdown_vote = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
						@Override
						public void run() {
							if(wait != 1){
								wait--;
								for(Player all:Bukkit.getOnlinePlayers()){
									all.setLevel(wait);
									// Redraws the vote sidebar for everyone; because the call sits
									// inside the player loop, the sidebar is rebuilt once per
									// online player each second.
									updateScoreBoard();
										
								}	
							}else{
								// Cancelling only stops future runs; the rest of this run still
								// chooses the map and teleports everyone.
								Bukkit.getScheduler().cancelTask(countdown_vote);
								// The map choice and teleport sit inside a loop over online
								// players, so they run once per player; the teleported list keeps
								// each player from being moved more than once.
								for(Player all:Bukkit.getOnlinePlayers()){
									all.setLevel(0);
									//Calculate voted map
									int max = 0;
									for(int i : votes.values()){
										if(i > max){
											max = i;
										}
									}
									for(String all1:votes.keySet()){
										if(votes.get(all1) == max){
											voted_map = all1;
										}
									}
									//Load voted map
									Bukkit.getServer().createWorld(new WorldCreator(voted_map));
									//Teleport to map
									for(Player p:Bukkit.getOnlinePlayers()){
										// The first player moved gets alive index 0 and SpawnPos
										// entry 0, the second gets entry 1, and so on.
										// Arena.<map>.SpawnPos therefore needs at least as many
										// entries as there are online players.
										if(!teleported.contains(p)){
											p.getInventory().clear();
											alive.add(p);
											teleported.add(p);
											int pos = alive.indexOf(p);
											//Update statistics
											Stats.updatePlayedGames(p.getUniqueId());
											
											// Entries have the form "world;x;y;z;yaw;pitch"; for
											// example, "map1;10.5;64;-3.5;90;0" gives a point in
											// world map1 with yaw 90 and pitch 0.
											String allpos = (String) config_arena.getList("Arena." + voted_map + ".SpawnPos").get(pos);
											String[] singpos = allpos.split(";");
											World world1 = Bukkit.getWorld(singpos[0]);
											double x = Double.parseDouble(singpos[1]);
											double y = Double.parseDouble(singpos[2]);
											double z = Double.parseDouble(singpos[3]);
											float yaw = Float.parseFloat(singpos[4]);
											float pitch = Float.parseFloat(singpos[5]);
											// The location is built without a direction and then
											// given yaw and pitch, so the player faces the stored
											// direction on arrival.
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
								
					//PreGame countdown
					countdown_pregame = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							// While timepg is above 1, the task decrements it and shows it on the
							// level bar. At values ending in 0 and at 5 or below, it also
							// broadcasts, plays a sound, recomputes voted_map, shows a title and
							// rebuilds the sidebar. With the defaults, those broadcasts fall at
							// 30, 20, 10, 5, 4, 3, 2 and 1.
							if(timepg != 1){
								//Set the level bar and count down
								game.put("GameState", "PREGAME");
								game.put("GameInfo", "Game - §cWarmUp");
								timepg--;
								String times = timepg + "";
								for(Player all:Bukkit.getOnlinePlayers()){
									all.setLevel(timepg);
								}
								//Broadcast every 10 seconds
								if(times.endsWith("0") || timepg <= 5){
									Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("GameCountdown").replace("{TIME}", timepg + ""));
									for(Player all:Bukkit.getOnlinePlayers()){
										all.playSound(all.getLocation(), Sound.ORB_PICKUP, 1, 1);
									}
									
									// Uses the same highest-count and tie rule as the vote task,
									// so the map name shown agrees with the vote result.
									int max = 0;
									for(int i : votes.values()){
										if(i > max){
											max = i;
										}
									}
									for(String all:votes.keySet()){
										if(votes.get(all) == max){
											voted_map = all;
										}
									}
									// The title appears only when the title plugin is installed
									// and Countdown.PreGame is true; the remaining seconds are
									// shown in bold red.
									if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
										//Title API Countdown.
										if(getTitle("Countdown.PreGame")){
											TitleAPI title = new TitleAPI();
											title.broadcastTitle(0, 25, 40, "§c§l" + times);
										}
									}
									//Draw the scoreboard
									ScoreboardManager manager = Bukkit.getScoreboardManager();
									// A new scoreboard replaces the vote sidebar. Line1 gets score
									// 1 and Line2 score 0, so Line1 is listed above Line2, and
									// underscores in the map name appear as spaces, so "Old_Town"
									// shows as "Old Town".
									Scoreboard board = manager.getNewScoreboard();
									Objective objective = board.registerNewObjective("sb", "dummy");
									objective.setDisplaySlot(DisplaySlot.SIDEBAR);
									objective.setDisplayName(getMessage("Scoreboard.Game.Name"));
									
									
									Score line0 = objective.getScore(getMessage("Scoreboard.Game.Line1").replace("{MAP}", voted_map.replace("_", " ")));
									Score line1 = objective.getScore(getMessage("Scoreboard.Game.Line2").replace("{MAP}", voted_map.replace("_", " ")));
									line0.setScore(1);
									line1.setScore(0);
									for(Player all:Bukkit.getOnlinePlayers()){
										all.setScoreboard(board);
									}
								}
							}else{
								// The run that finds timepg at 1 starts the grace period with the
								// GracePeriod value, cancels this task and sets GameState to
								// INGAME.
								Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("GameStarted"));
								Graceperiod.start(config.getInt("GracePeriod"));
								Bukkit.getScheduler().cancelTask(countdown_pregame);
								game.put("GameState", "INGAME");
								game.put("GameInfo", "Game - §cPlay");
								for(Player all:Bukkit.getOnlinePlayers()){
									all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
								}
								// Before fighting starts, clears dropped items, armor stands and
								// orbs in players' worlds and undoes any block changes recorded so
								// far.
								mapReset();
								
								
								//Set the level to zero
								for(Player all:Bukkit.getOnlinePlayers()){
										all.setLevel(0);
								}
								//Server shutsdown if only one player remains
								if(alive.size() == 1){
									serverStop();
								}
							}
						}
					}, 600, 20);
				}
			}
		}
	}
	
	/**
	 * Builds a new sidebar on each call, listing each arena as "#ID | name" with its vote count as
	 * the score, so the client orders the lines by votes; two votes for the first arena show "#1 |
	 * Old Town" with score 2. There is one line per arena for one to three arenas and none when
	 * arenas is empty. The same board is given to every online player.
	 */
	public void updateScoreBoard(){
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective objective = board.registerNewObjective("sb", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName(getMessage("Scoreboard.Vote.Name"));
		
		if(arenas.size() == 3){
			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_", " ")));
			Score line1 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "2").replace("{MAP}", arenas.get(1).replace("_", " ")));
			Score line2 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "3").replace("{MAP}", arenas.get(2).replace("_", " ")));
			
			line0.setScore(votes.get(arenas.get(0)));
			line1.setScore(votes.get(arenas.get(1)));
			line2.setScore(votes.get(arenas.get(2)));
		}
		if(arenas.size() == 2){	
			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_", " ")));
			Score line1 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "2").replace("{MAP}", arenas.get(1).replace("_", " ")));
			
			line0.setScore(votes.get(arenas.get(0)));
			line1.setScore(votes.get(arenas.get(1)));
		}
		if(arenas.size() == 1){
			Score line0 = objective.getScore(getMessage("Scoreboard.Vote.Line").replace("{ID}", "1").replace("{MAP}", arenas.get(0).replace("_", " ")));
			line0.setScore(votes.get(arenas.get(0)));
		}
		
		for(Player p:Bukkit.getOnlinePlayers()){
			p.setScoreboard(board);
		}
	}
	
	//Remove a leaving player from the game
	@EventHandler
	public void getOutbyLeave(PlayerQuitEvent e){
		// A quit counts as an elimination only for a player in alive; Config.yml is read again
		// here for the DeathMatch threshold.
		FileConfiguration config_con = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		e.setQuitMessage("");
		Player p = e.getPlayer();
		// Taken before removal, so with five alive and one quitting, the message says 4 remain.
		String nrs = (alive.size()-1) + "";
		if(alive.contains(p)){
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()));
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayersRemain").replace("{NUMBER}", nrs));
			//Title API
			if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
				if(getTitle("DeathMessage")){
					TitleAPI title = new TitleAPI();
					title.broadcastFullTitle(20, 40, 20, getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()), getMessage("PlayersRemain").replace("{NUMBER}", nrs));
				}
			}
			
			
			//Stop the server (One player alive)
			int nr = alive.size();
			if(nr == 2){
				// Removed early so that alive.get(0) below is the survivor; the remove at the end
				// of the method then finds nothing to remove.
				alive.remove(p);
				//Change the game state
				game.put("GameInfo", "Game - §cEnd");
				// Messages.yml is read raw because PlayerHasWon is a list, which getMessage can't
				// return; each line is coloured here after {PLAYER} is filled in.
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));
				Player winner = alive.get(0);
				//Update playerstats
				Stats.updateWins(winner.getUniqueId());
				//Send winner a message
				winner.sendMessage(getMessage("Prefix") + getMessage("Points.win"));
				Stats.givePoints(winner.getUniqueId(), 50);
				//Play a sound for all users.
				for(Player all:Bukkit.getOnlinePlayers()){
					all.playSound(all.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
				}
				//Send a message to all Users.
				for(int i = 0; i < config.getList("PlayerHasWon").size(); i++){
					String str = (String) config.getList("PlayerHasWon").get(i);
					Bukkit.broadcastMessage(str.replace("{PLAYER}", winner.getDisplayName()).replace("&", "§").replace("{PREFIX}", getMessage("Prefix")));
				}
				// Clears dropped items and restores recorded blocks straight away; serverStop runs
				// mapReset again before kicking players.
				mapReset();
				//Reset the server skript in 10 seconds
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
					@Override
					public void run(){
						serverStop();
					}
				}, 200);
				//Remove the nicknames of all players
				if(Bukkit.getPluginManager().getPlugin("TabChatAndNick") != null){
					for(Player players:Bukkit.getOnlinePlayers()){
						if(de.cydeRix.TabChatAndNick.Main.getNick(players)){
							de.cydeRix.TabChatAndNick.Main.nickPayer(players, false);
						}
					}
				}
			}
			
			// With DeathMatch 4, the countdown starts when this quit takes alive from five to
			// four. With DeathMatch 1 and nr 2, both this block and the win block above run for
			// the same quit.
			int startdm = config_con.getInt("DeathMatch");
			if(nr == startdm + 1){
				//DeathMatch
				//Level bar countdown
				countdown_dm = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
					@Override
					public void run() {
						if(dm_wait != 1){
							dm_wait--;
							String times = dm_wait + "";
							if(times.endsWith("0") || dm_wait <= 5){
								if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
									if(getTitle("Countdown.DeathMatch")){
										//Title API Countdown.
										TitleAPI title = new TitleAPI();
										title.broadcastTitle(0, 25, 40, "§c§l" + dm_wait);
									}
								}
									Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("DmStart").replace("{TIME}", dm_wait + ""));
								for(Player all:Bukkit.getOnlinePlayers()){
									all.playSound(all.getLocation(), Sound.ORB_PICKUP, 1, 1);
								}
							}
						}else{
							Bukkit.getScheduler().cancelTask(countdown_dm);
							// Cleared so that every online player is considered again in the
							// death-match pass.
							teleported.clear();
							game.put("GameInfo", "Game - §cDM");
							FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
							for(Player players:Bukkit.getOnlinePlayers()){
								if(!teleported.contains(players)){
									teleported.add(players);
									// Players out of the game have no DeathMatch entry; they go to
									// the first survivor below, once the survivors are moved.
									if(!alive.contains(players)){
										continue;
									}
									// A survivor's position in alive picks the DeathMatch entry,
									// so the third survivor gets entry 2, and the list needs one
									// entry per remaining player.
									int pos = alive.indexOf(players);
									String allpos = (String) config.getList("DeathMatch").get(pos);
									String[] singpos = allpos.split(";");
									// Loads the entry's world in case it is not loaded yet;
									// onEnable loaded only the world of the first entry.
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
									//Remove all items and armor stands in the player's world
									for(Entity entity:players.getLocation().getWorld().getEntities()){
										if((entity instanceof Item) || (entity instanceof ArmorStand)){
											entity.remove();
										}
									}
									players.teleport(loc);
								}
							}
							// Runs after the survivor loop, so alive.get(0) is already at their
							// death-match spot when everyone out of the game is sent there.
							for(Player players:Bukkit.getOnlinePlayers()){
								if(!alive.contains(players)){
									players.teleport(alive.get(0).getLocation());
								}
							}
						}
					}
				}, 0, 20);
			}
			// Removes the quitting player; in the two-player case they were already removed above.
			alive.remove(p);
		}
	}
	
	//Remove a dead player from the game
	@EventHandler
	public void getOutbyDeath(PlayerDeathEvent e){
		// Handles deaths the same way getOutbyLeave handles quits, with the same message count,
		// win check and death-match threshold. It differs in three ways: it hides the dead player,
		// it calls mapReset before the death-match teleport, and it loads no world for the
		// DeathMatch entries.
		FileConfiguration config_con = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		e.setDeathMessage("");
		Player p = e.getEntity().getPlayer();
		String nrs = (alive.size()-1) + "";
		// Hides the player from every online player, whether or not they were still in alive.
		for(Player all:Bukkit.getOnlinePlayers()){
			all.hidePlayer(p);
		}
		if(alive.contains(p)){
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()));
			Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("PlayersRemain").replace("{NUMBER}", nrs));
			//Title API
			if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
				if(getTitle("DeathMessage")){
					TitleAPI title = new TitleAPI();
					title.broadcastFullTitle(20, 40, 20, getMessage("PlayerDeath").replace("{PLAYER}", p.getDisplayName()), getMessage("PlayersRemain").replace("{NUMBER}", nrs));
				}
			}
			
			//Stop the server (One player alive)
			int nr = alive.size();
			// With two alive before this death, the remaining player is the winner.
			if(nr == 2){
				// Removed first so that alive.get(0) is the winner; the later remove finds
				// nothing.
				alive.remove(p);
				//Change the game state
				game.put("GameInfo", "Game - §cEnd");
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Messages.yml"));
				Player winner = alive.get(0);
				//Update playerstats
				Stats.updateWins(winner.getUniqueId());
				//Send winner a message
				winner.sendMessage(getMessage("Prefix") + getMessage("Points.win"));
				Stats.givePoints(winner.getUniqueId(), 50);
				//Play a sound for all users.
				for(Player all:Bukkit.getOnlinePlayers()){
					all.playSound(all.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
				}
				//Send a message to all Users.
				for(int i = 0; i < config.getList("PlayerHasWon").size(); i++){
					String str = (String) config.getList("PlayerHasWon").get(i);
					Bukkit.broadcastMessage(str.replace("{PLAYER}", winner.getDisplayName()).replace("&", "§").replace("{PREFIX}", getMessage("Prefix")));
				}
				// Clears the map and restores blocks now; serverStop, run 200 ticks later, repeats
				// the reset before kicking players.
				mapReset();
				//Reset the server skript in 10 seconds
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
					@Override
					public void run(){
						serverStop();
					}
				}, 200);
				//Remove the nicknames of all players
				if(Bukkit.getPluginManager().getPlugin("TabChatAndNick") != null){
					for(Player players:Bukkit.getOnlinePlayers()){
						if(de.cydeRix.TabChatAndNick.Main.getNick(players)){
							de.cydeRix.TabChatAndNick.Main.nickPayer(players, false);
						}
					}
				}
			}
			
			int startdm = config_con.getInt("DeathMatch");
			// With DeathMatch 4, the countdown starts when this death takes alive from five to
			// four.
			if(nr == startdm + 1){
				//DeathMatch
				//Level bar countdown
				countdown_dm = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
					@Override
					public void run() {
						if(dm_wait != 1){
							dm_wait--;
							String times = dm_wait + "";
							if(times.endsWith("0") || dm_wait <= 5){
								if(Bukkit.getPluginManager().getPlugin("TitleTabandBarAPI") != null){
									if(getTitle("Countdown.DeathMatch")){
										//Title API Countdown.
										TitleAPI title = new TitleAPI();
										title.broadcastTitle(0, 25, 40, "§c§l" + dm_wait);
									}
								}
									Bukkit.broadcastMessage(getMessage("Prefix") + getMessage("DmStart").replace("{TIME}", dm_wait + ""));
								for(Player all:Bukkit.getOnlinePlayers()){
									all.playSound(all.getLocation(), Sound.ORB_PICKUP, 1, 1);
								}
							}
						}else{
							Bukkit.getScheduler().cancelTask(countdown_dm);
							// Cleared so that every online player goes through the death-match
							// pass again.
							teleported.clear();
							game.put("GameInfo", "Game - §cDM");
							// Restores recorded blocks and clears items, armor stands and orbs in
							// the players' worlds before anyone moves.
							mapReset();
							FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Arena.yml"));
							for(Player players:Bukkit.getOnlinePlayers()){
								if(!teleported.contains(players)){
									teleported.add(players);
									if(!alive.contains(players)){
										continue;
									}
									int pos = alive.indexOf(players);
									String allpos = (String) config.getList("DeathMatch").get(pos);
									String[] singpos = allpos.split(";");
									// Needs the entry's world to be loaded already, since nothing
									// on this path loads it; onEnable loads only the first entry's
									// world.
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
							for(Player players:Bukkit.getOnlinePlayers()){
								if(!alive.contains(players)){
									// Spectators are sent to the first survivor, who has already
									// been moved to their death-match spot by the loop above.
									players.teleport(alive.get(0).getLocation());
								}
							}
						}
					}
				}, 0, 20);
			}
			alive.remove(p);
		}
	}
	
	/**
	 * The lobby location is read now, but the teleport waits 3 ticks so that it runs after the
	 * respawn has placed the player; the teleporter item is given at once.
	 */
	@EventHandler	
	public void respawn(final PlayerRespawnEvent e){
		final Player p = e.getPlayer();
		final Location loc = getLobby();
		//Teleport the player a few ticks after the Respawn.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			@Override
			public void run() {
				p.teleport(loc);
				
			}
		}, 3);
		
		//SetItem
		giveTeleporter(p);
	}
	
	public static void giveTeleporter(Player p){
		// Puts the item named by PlayerTeleporter into slot 4, the middle of the nine-slot hotbar,
		// replacing whatever was there.
		ItemStack item = new ItemStack(Material.WATCH);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(getMessage("PlayerTeleporter"));
		item.setItemMeta(meta);
		p.getInventory().setItem(4, item);
	}
	
	//Load GameLocation from config (Lobby)
	public static Location getLobby(){
		// Arena.yml is read again on each call. Lobby.World must name a loaded world, because
		// getWorld returns null for a world that isn't loaded. Yaw and pitch are stored as doubles
		// and narrowed to float, so 90.0 becomes 90.0f.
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
		return loc;
	}
	
	/**
	 * Order matters: mapReset runs while players are still online because it reaches worlds
	 * through them, then everyone is kicked, then the server shuts down 100 ticks later.
	 */
	public void serverStop(){
		teleported.clear();
		mapReset();
		//Kick all players
		for(Player p:Bukkit.getOnlinePlayers()){
			p.kickPlayer(getMessage("Prefix") + "\n" + "§cThe server is restarting.");
		}
		//Shut down the server in 5 seconds
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			@Override
			public void run(){
				Bukkit.shutdown();
			}
		}, 100);
	}
	
	//Removes all items,xp etc.
	//Method to reset the map to old state (before pvp).
	public static void mapReset(){
		//Remove all items, armor stands and xp orbs in the players' worlds
		for(Player p:Bukkit.getOnlinePlayers()){
			// Worlds are reached through online players, so a world with nobody in it is skipped,
			// and a world holding several players is swept once per player.
			for(Entity entity:p.getWorld().getEntities()){
				if((entity instanceof Item) || (entity instanceof ArmorStand) || (entity instanceof ExperienceOrb)){
					entity.remove();
				}
			}
		}
		
		// Replays the changes in insertion order, so if a block was recorded twice, the later
		// entry's values remain. "5:2:map1:10:64:-3" sets the block at 10, 64, -3 in world map1 to
		// type id 5 with data 2.
		for(String b:ChangedBlocks){
			String[] blockdata = b.split(":");
			int id = Integer.parseInt(blockdata[0]);
			byte data = Byte.parseByte(blockdata[1]);
			// The world named in each entry must still be loaded when the reset runs.
			World world = Bukkit.getWorld(blockdata[2]);
			int x = Integer.parseInt(blockdata[3]);
			int y = Integer.parseInt(blockdata[4]);
			int z = Integer.parseInt(blockdata[5]);
			world.getBlockAt(x, y, z).setTypeId(id);
			world.getBlockAt(x, y, z).setData(data);	
		}
		// Emptied after the replay so that the next reset doesn't apply the same changes again.
		ChangedBlocks.clear();
	}		
	
	public static boolean getMySQL(){
		// This and the flag readers below read Config.yml again on every call, so edits apply
		// without a reload, and a missing key reads as false.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("MySQL.use");
	}

	public static boolean getBungeeCord(){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("BungeeCord.use");
	}
	
	public static boolean getTitle(String s){
		// The key is taken under TitleTabandBarAPI; for example, "Countdown.PreGame" reads
		// TitleTabandBarAPI.Countdown.PreGame.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("TitleTabandBarAPI." + s);
	}
	
	public static boolean getGUI(){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("GUI.use");
	}
	
	public static boolean getExitItem(){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		return config.getBoolean("BungeeCord.ExitItem.use");
	}
	
	public void updateGUI(){
		// Refreshes the status window once a second, starting after 60 ticks. It writes to
		// MainGUI's static labels, so it must be called only after MainGUI exists, as onEnable
		// does.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				String GameStats = ChatColor.stripColor(game.get("GameInfo"));
				String PlayersOnline = Bukkit.getOnlinePlayers().size() + "/" + Bukkit.getMaxPlayers();
				String PlayersAlive = alive.size() + "";
				// Shows used heap over maximum heap in MiB; with 512 total, 200 free and 1024 max,
				// it shows "312/1024 MB".
				String Ram = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024L * 1024L) + "/" + (Runtime.getRuntime().maxMemory() / (1024L * 1024L)) + " MB";
				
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
	
	public static void exitToHub(Player player){
		// Clears the player's tab header and footer first, but only when the tab list feature is
		// on.
		if(getTitle("TabList")){
			TabAPI tab = new TabAPI();
			tab.sendTab(player, "", "");
		}
		
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/SurvivalGames", "Config.yml"));
		// The outgoing channel must be registered for this plugin before sendPluginMessage;
		// registering it here on every call means no setup is needed in onEnable.
		Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		// The BungeeCord "Connect" message carries the subchannel name and then the target server
		// from BungeeCord.HubServer, each written as a UTF string.
		out.writeUTF("Connect");
		out.writeUTF(config.getString("BungeeCord.HubServer"));
			
		player.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());
	}
}
