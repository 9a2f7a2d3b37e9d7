/*
 * Registers two shapeless recipes when constructed and guards one of them at craft time. One turns
 * a bone into sixteen of the ink sack item with data value 15; the other turns one head item plus
 * eight gold ingots into a golden apple. The craft handler cancels the bone recipe unless every
 * bone in the grid carries the bold "Wither Bone" name that EntityShootListener gives to dropped
 * bones.
 */
package solviren.alcoas.uhc.listener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class CraftListener implements Listener {
    public CraftListener(Plugin plugin) {
        ItemMeta boneMeta = new ItemStack(Material.BONE).getItemMeta();
        boneMeta.setDisplayName(ChatColor.BOLD+"Wither Bone");
        boneMeta.setUnbreakable(true);
        boneMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
        ItemStack boneOriginal = new ItemStack(Material.BONE);
        boneOriginal.setItemMeta(boneMeta);
        ItemStack boneResult = new ItemStack(Material.INK_SACK,16, (short) 15);

        ShapelessRecipe bone = new ShapelessRecipe(boneResult);
        // The ingredient uses only the material data, so any bone matches, named or not: craft
        // lets only a Wither Bone through.
        bone.addIngredient(boneOriginal.getData());
        ItemStack notchApple = new ItemStack(Material.GOLDEN_APPLE,1);
        ShapelessRecipe notchAppleCraft = new ShapelessRecipe(notchApple);
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        notchAppleCraft.addIngredient(head.getData());
        notchAppleCraft.addIngredient(8, Material.GOLD_INGOT);
        plugin.getServer().addRecipe(bone);
        plugin.getServer().addRecipe(notchAppleCraft);
    }

    @EventHandler
    public void craft(CraftItemEvent e) {
        // A result of the ink sack type with an amount of exactly 16 marks the bone recipe from
        // the constructor; recipes yielding the same item in another amount are not checked.
        if (e.getInventory() != null && e.getRecipe().getResult().getType() == Material.INK_SACK && e.getRecipe().getResult().getAmount() == 16) {
            for (ItemStack item : e.getInventory().getMatrix()) {
                // The display name must equal bold plus "Wither Bone" exactly as built in the
                // constructor, so one plain bone anywhere in the grid cancels the craft.
                if (item != null && item.getType() == Material.BONE && !(ChatColor.BOLD + "Wither Bone").equals(item.getItemMeta().getDisplayName()))
                    e.setCancelled(true);
            }
        }
    }
}
