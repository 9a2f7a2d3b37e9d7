// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * A class here, where Bukkit's ItemMeta is an interface; only name, unbreakable and flags exist,
 * so lore and enchantments never affect equality.
 */
public class ItemMeta {
    private String displayName;
    private boolean unbreakable;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) flags.add(flag);
    }

    public ItemMeta clone() {
        ItemMeta meta = new ItemMeta();
        meta.displayName = displayName;
        meta.unbreakable = unbreakable;
        meta.flags.addAll(flags);
        return meta;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && unbreakable == m.unbreakable && flags.equals(m.flags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, unbreakable, flags);
    }
}
