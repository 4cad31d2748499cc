// Stand-in for the Bukkit API.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
    public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);
    protected ChunkData createChunkData(World world) { return new ChunkData(); }

    /**
     * Bukkit's ChunkData is an interface.
     */
    public static class ChunkData {}

    public interface BiomeGrid {}
}
