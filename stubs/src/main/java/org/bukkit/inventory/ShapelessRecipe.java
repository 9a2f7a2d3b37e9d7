// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<MaterialData> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapelessRecipe addIngredient(MaterialData ingredient) {
        // No limit here, while Bukkit throws past nine ingredients.
        ingredients.add(ingredient);
        return this;
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        for (int i = 0; i < count; i++) ingredients.add(new MaterialData(ingredient, (byte) 0));
        return this;
    }

    /** The ingredients, one entry an item. */
    public List<MaterialData> getIngredientList() {
        return new ArrayList<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return result;
    }
}
