// Stand-in for a Paper 1.20 server's world: blocks (air until set), chunks and entities.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<String, Chunk> chunks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new StandInBlock());
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(x + "," + z, key -> new StandInChunk());
    }

    @Override
    public void loadChunk(Chunk chunk) {
        chunk.load(true);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // This stub spawns only armor stands and throws IllegalArgumentException for other types,
        // unlike Paper, which spawns any spawnable type.
        if (type != EntityType.ARMOR_STAND) {
            throw new IllegalArgumentException("The stand-in world spawns armor stands only");
        }
        Entity entity = new StandInEntity.Stand(location);
        entities.add(entity);
        return entity;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The item lands exactly at the given location, unlike Paper, which adds a small random
        // offset.
        Item entity = new StandInEntity.Dropped(location, item.clone());
        entities.add(entity);
        return entity;
    }

    /**
     * The entities within x, y and z of the location on each axis.
     */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - location.getX()) <= x
                && Math.abs(e.getLocation().getY() - location.getY()) <= y
                && Math.abs(e.getLocation().getZ() - location.getZ()) <= z).collect(Collectors.toList());
    }
}
