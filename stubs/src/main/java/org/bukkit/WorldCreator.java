// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    private final String name;
    private ChunkGenerator generator;
    private World.Environment environment = World.Environment.NORMAL;

    public WorldCreator(String name) { this.name = name; }
    public WorldCreator generator(ChunkGenerator generator) { this.generator = generator; return this; }
    /**
     * Ignored, like generateStructures below; Bukkit passes both to the new world.
     */
    public WorldCreator generatorSettings(String settings) { return this; }
    public WorldCreator generateStructures(boolean structures) { return this; }
    public WorldCreator environment(World.Environment environment) { this.environment = environment; return this; }
    public World createWorld() { return Bukkit.getServer().worlds.computeIfAbsent(name, n -> new World(n, environment, generator)); }
}
