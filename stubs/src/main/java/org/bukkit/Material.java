// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, OBSIDIAN, FIRE, PORTAL, NETHERRACK, BEACON, STAINED_GLASS, FENCE, SKULL, SIGN_POST,
    WALL_SIGN, BONE, INK_SACK, GOLD_INGOT, GOLDEN_APPLE, SKULL_ITEM
}
