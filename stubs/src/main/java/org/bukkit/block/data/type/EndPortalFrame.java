// Stand-in for the Bukkit API.
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

/**
 * Bukkit's EndPortalFrame is an interface.
 */
public class EndPortalFrame extends BlockData {
    private BlockFace facing = BlockFace.NORTH;

    public BlockFace getFacing() { return facing; }
    public void setFacing(BlockFace facing) { this.facing = facing; }
}
