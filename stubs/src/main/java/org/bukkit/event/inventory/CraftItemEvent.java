// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Event {
    private final Recipe recipe;
    private final CraftingInventory inventory;

    public CraftItemEvent(Recipe recipe, CraftingInventory inventory) {
        this.recipe = recipe;
        this.inventory = inventory;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }
}
