/*
 * Fills every chunk with the untouched data from createChunkData, so worlds it generates have no
 * terrain.
 */
package me.art.skyblockchallange;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class VoidGen extends ChunkGenerator {

    @Override
    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        return createChunkData(world);
    }
}
