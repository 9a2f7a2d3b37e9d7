// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, WITHER_SKELETON, GHAST, CREEPER
}
