// Stand-in for the Paper 1.20 API (org.bukkit.block.Block): one block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    /**
     * Sets the type and resets the block's data, as placing a new block does.
     */
    void setType(Material type);

    BlockState getState();
}
