// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;

public class World {
    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final UUID uid;
    private final long seed;
    private final Environment environment;
    private final Map<String, String> gameRules = new HashMap<>();
    private final WorldBorder border = new WorldBorder(this);
    private Location spawn = new Location(this, 0, 64, 0);
    /** Blocks set in this world, by "x,y,z": {material ordinal, data}. Unset blocks are AIR. */
    private final Map<String, int[]> blocks = new HashMap<>();
    /** Skull type and owner of the skull blocks, by "x,y,z". */
    private final Map<String, Object[]> skulls = new HashMap<>();

    World(String name, Environment environment, long seed) {
        this.name = name;
        // Derived from the name, so a name always gives the same UID; Bukkit stores a UID per
        // world.
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.environment = environment;
        this.seed = seed;
    }

    public String getName() {
        return name;
    }

    public UUID getUID() {
        return uid;
    }

    public long getSeed() {
        return seed;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    public boolean setSpawnLocation(Location location) {
        this.spawn = new Location(this, location.getX(), location.getY(), location.getZ());
        return true;
    }

    /**
     * Any rule name is kept; Bukkit returns false for a name that is not a game rule.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }

    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return location.getBlock();
    }

    /** The stored {material ordinal, data} of a block position (Block's storage). */
    public int[] blockAt(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, new int[]{0, 0});
    }

    public void putBlock(int x, int y, int z, Material type, byte data) {
        blocks.put(x + "," + y + "," + z, new int[]{type.ordinal(), data});
    }

    /** The stored {SkullType, OfflinePlayer} of a skull block (Skull's storage), or null. */
    public Object[] skullAt(int x, int y, int z) {
        return skulls.get(x + "," + y + "," + z);
    }

    public void putSkull(int x, int y, int z, Object[] skull) {
        skulls.put(x + "," + y + "," + z, skull);
    }
}
