// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

public class WorldCreator {
    final String name;
    World.Environment environment = World.Environment.NORMAL;
    boolean generateStructures = true;
    Long seed;

    public WorldCreator(String name) {
        this.name = name;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    public WorldCreator generateStructures(boolean generate) {
        this.generateStructures = generate;
        return this;
    }

    public WorldCreator seed(long seed) {
        this.seed = seed;
        return this;
    }

    /** Creates and registers the world, or gives the one of that name. */
    public World createWorld() {
        return Bukkit.getServer().createWorld(this);
    }
}
