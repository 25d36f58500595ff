// Stand-in for the Paper 1.20 API (org.bukkit.block.BlockState): a snapshot of a block, written back
// by update().
package org.bukkit.block;

public interface BlockState {
    boolean update();
}
