// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
