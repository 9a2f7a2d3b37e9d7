// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;
import org.bukkit.SkullType;

public class Skull extends BlockState {
    private SkullType skullType = SkullType.SKELETON;
    private OfflinePlayer owner;

    Skull(Block block) {
        super(block);
        Object[] stored = block.getWorld().skullAt(block.getX(), block.getY(), block.getZ());
        if (stored != null) {
            skullType = (SkullType) stored[0];
            owner = (OfflinePlayer) stored[1];
        }
    }

    public void setSkullType(SkullType skullType) {
        this.skullType = skullType;
    }

    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    public void setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean update() {
        // Always writes and returns true; Bukkit returns false and writes nothing when the block's
        // type no longer matches.
        super.update();
        block.getWorld().putSkull(block.getX(), block.getY(), block.getZ(), new Object[]{skullType, owner});
        return true;
    }
}
