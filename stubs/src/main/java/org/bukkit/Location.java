// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, int x, int y, int z) {
    public Block getBlock() { return world.getBlockAt(x, y, z); }
    /**
     * Copies, whereas Bukkit's mutates this.
     */
    public Location subtract(int dx, int dy, int dz) { return new Location(world, x - dx, y - dy, z - dz); }
    public String toString() { return x + "," + y + "," + z; }
}
