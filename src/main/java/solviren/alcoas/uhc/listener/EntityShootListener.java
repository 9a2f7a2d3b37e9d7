/*
 * Replaces all death drops of wither skeletons with one to three bold "Wither Bone" items, and of
 * ghasts with one to three gold ingots; other entities keep their normal drops. Each such death
 * draws one random number from 0 to 9, giving one item with chance 8 in 10, two with 1 in 10 and
 * three with 1 in 10.
 */
package solviren.alcoas.uhc.listener;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EntityShootListener implements Listener{
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntityType().equals(EntityType.WITHER_SKELETON)) {
            ArrayList<ItemStack> items = new ArrayList<>();
            // The bone gets the same name, unbreakable flag and hidden flag as in CraftListener,
            // whose craft check accepts only that exact name.
            ItemMeta boneMeta = new ItemStack(Material.BONE).getItemMeta();
            boneMeta.setDisplayName(ChatColor.BOLD+"Wither Bone");
            boneMeta.setUnbreakable(true);
            boneMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
            ItemStack boneOriginal = new ItemStack(Material.BONE);
            boneOriginal.setItemMeta(boneMeta);
            Random r = new Random();
            int draw = r.nextInt(10);
            // nextInt(10) returns 0 to 9: 9 gives three items, 8 two, the rest one.
            if (draw >= 9){
                items.add(boneOriginal);
                items.add(boneOriginal);
                items.add(boneOriginal);
            } else if (draw > 7){
                items.add(boneOriginal);
                items.add(boneOriginal);
            } else {
                items.add(boneOriginal);
            }
            // Clearing first removes whatever the game would have dropped, leaving only the drawn
            // items.
            event.getDrops().clear();
            event.getDrops().addAll(items);
        } else if (event.getEntityType().equals(EntityType.GHAST)) {
            ArrayList<ItemStack> items = new ArrayList<>();
            ItemStack goldIngot = new ItemStack(Material.GOLD_INGOT);
            Random r = new Random();
            // Same draw as for wither skeletons: 9 gives three ingots, 8 gives two, and 0 to 7
            // give one.
            int draw = r.nextInt(10);
            if (draw >= 9){
                items.add(goldIngot);
                items.add(goldIngot);
                items.add(goldIngot);
            } else if (draw > 7){
                items.add(goldIngot);
                items.add(goldIngot);
            } else {
                items.add(goldIngot);
            }
            event.getDrops().clear();
            event.getDrops().addAll(items);
        }
    }
}
