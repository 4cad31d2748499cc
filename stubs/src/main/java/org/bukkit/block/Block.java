// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.EndPortalFrame;

public class Block {
    private final Location at;
    private Material type;
    private BlockData data;

    public Block(Location at) { this.at = at; }
    public Block getRelative(int dx, int dy, int dz) { return at.world().getBlockAt(at.x() + dx, at.y() + dy, at.z() + dz); }
    /**
     * Null until set; Bukkit reports AIR for an empty block.
     */
    public Material getType() { return type; }

    public void setType(Material type) {
        this.type = type;
        data = type == Material.END_PORTAL_FRAME ? new EndPortalFrame() : new BlockData();
    }

    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data) { this.data = data; }
}
