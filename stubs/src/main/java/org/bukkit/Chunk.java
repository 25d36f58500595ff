// Stand-in for the Paper 1.20 API (org.bukkit.Chunk): a 16x16 column of a world.
package org.bukkit;

import org.bukkit.persistence.PersistentDataHolder;

public interface Chunk extends PersistentDataHolder {
    boolean load(boolean generate);
}
