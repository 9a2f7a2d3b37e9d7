// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

public class WorldBorder {
    private final World world;
    private double size = 60000000, centerX, centerZ;
    private long sizeChangeSeconds;
    private int warningDistance = 5;

    WorldBorder(World world) {
        this.world = world;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        setSize(size, 0);
    }

    /** Takes the new size at once and keeps the seconds the change was asked to last. */
    public void setSize(double size, long seconds) {
        this.size = size;
        this.sizeChangeSeconds = seconds;
    }

    public long getSizeChangeSeconds() {
        return sizeChangeSeconds;
    }

    public Location getCenter() {
        return new Location(world, centerX, 0, centerZ);
    }

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public void setCenter(Location location) {
        setCenter(location.getX(), location.getZ());
    }

    public int getWarningDistance() {
        return warningDistance;
    }

    public void setWarningDistance(int distance) {
        this.warningDistance = distance;
    }
}
