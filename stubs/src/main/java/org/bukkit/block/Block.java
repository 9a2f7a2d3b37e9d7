// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A view of one block position of a world; its type and data live in the world. */
public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    private int[] stored() {
        return world.blockAt(x, y, z);
    }

    public Material getType() {
        return Material.values()[stored()[0]];
    }

    public byte getData() {
        return (byte) stored()[1];
    }

    public void setType(Material type) {
        world.putBlock(x, y, z, type, (byte) 0);
    }

    public void setData(byte data) {
        world.putBlock(x, y, z, getType(), data);
    }

    public Block getRelative(BlockFace face) {
        return new Block(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    public BlockState getState() {
        return getType() == Material.SKULL ? new Skull(this) : new BlockState(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) return false;
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world == null ? null : world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + " " + x + "," + y + "," + z + " " + getType() + ":" + getData() + "}";
    }
}
