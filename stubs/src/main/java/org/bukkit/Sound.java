// Stand-in for the Bukkit API (not the real one): the sounds the plugin plays.
package org.bukkit;

public enum Sound { ORB_PICKUP, ENDERDRAGON_DEATH, LEVEL_UP }
