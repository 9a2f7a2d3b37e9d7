// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

/** A snapshot of a block: changes are written back by update(). */
public class BlockState {
    protected final Block block;
    private Material type;
    private byte data;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    public Block getBlock() {
        return block;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public boolean update() {
        // Always writes back; Bukkit gives false and writes nothing if the block type has changed.
        block.setType(type);
        block.setData(data);
        return true;
    }
}
