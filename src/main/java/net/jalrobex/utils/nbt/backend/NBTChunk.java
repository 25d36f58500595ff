/*
 * Wraps a Bukkit chunk and exposes its persistent data container as an NBTCompound through
 * NBTPersistentDataContainer, so chunk data can be handled with the same compound API.
 */
package net.jalrobex.utils.nbt.backend;

import org.bukkit.Chunk;

public class NBTChunk {

    private final Chunk chunk;

    public NBTChunk(Chunk chunk) {
        this.chunk = chunk;
    }

    public NBTCompound getPersistentDataContainer() {
        return new NBTPersistentDataContainer(chunk.getPersistentDataContainer());
    }
}
