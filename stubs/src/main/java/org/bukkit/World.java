// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class World {
    public enum Environment { NORMAL, THE_END }

    public final Environment environment;
    public final ChunkGenerator generator;
    public final List<ItemStack> dropped = new ArrayList<>();
    private final String name;
    private final Location stronghold;
    private final Map<Location, Block> blocks = new HashMap<>();

    World(String name, Environment environment, ChunkGenerator generator) {
        this.name = name;
        this.environment = environment;
        this.generator = generator;
        getWorldFolder().mkdirs();
        Random random = new Random();
        stronghold = new Location(this, random.nextInt(2049) - 1024, 30, random.nextInt(2049) - 1024);
        if (generator != null) generator.generateChunkData(this, random, 0, 0, null);
    }

    public String getName() { return name; }
    public File getWorldFolder() { return new File(Bukkit.getServer().root, name); }
    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
    public List<Player> getPlayers() { return Bukkit.getServer().players.values().stream().filter(p -> p.getWorld() == this).toList(); }
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new); }
    /**
     * Only records it; Bukkit spawns and returns an Item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) { dropped.add(item); }

    /**
     * Ignores all arguments, giving one fixed random spot; Bukkit searches near origin, maybe
     * returning null.
     */
    public Location locateNearestStructure(Location origin, StructureType type, int radius, boolean unexplored) { return stronghold; }
}
