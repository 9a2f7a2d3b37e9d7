// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Holds a world point and view angles with no setters, unlike Bukkit's Location, so it never
 * changes.
 */
public class Location {
    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Location)) return false;
        Location l = (Location) o;
        return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
    }

    @Override
    public int hashCode() {
        // Ignores world, yaw and pitch, which Bukkit's Location hash includes.
        return Double.hashCode(x) ^ Double.hashCode(y) * 31 ^ Double.hashCode(z) * 17;
    }

    @Override
    public String toString() {
        return (world == null ? "null" : world.getName()) + " " + x + ", " + y + ", " + z;
    }
}
