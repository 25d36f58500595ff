// Stand-in for the Paper 1.20 API (org.bukkit.World): blocks, chunks and entities of one world.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    void loadChunk(Chunk chunk);

    Entity spawnEntity(Location location, EntityType type);

    Item dropItemNaturally(Location location, ItemStack item);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}
