// Stand-in for the Bukkit API (not the real one): the entity kinds the plugin and the console make.
package org.bukkit.entity;

public enum EntityType { PLAYER, ARMOR_STAND, PRIMED_TNT, DROPPED_ITEM, EXPERIENCE_ORB, ZOMBIE }
