// Stand-in for a Paper 1.20 server's entities: armor stands, dropped items, and the base of players.
package standin;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public abstract class StandInEntity implements Entity {
    private final UUID uniqueId;
    protected Location location;
    public String customName;
    public boolean customNameVisible, dead, collidable = true;

    StandInEntity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void remove() {
        dead = true;
        ((StandInWorld) getWorld()).entities.remove(this);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    /**
     * Walks the line of sight from the eyes, 1.62 above the feet, in steps of a twentieth of a block.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // Unlike Bukkit, the eye height is 1.62 for every entity and maxDistance is not capped at
        // 120. Sampling every 0.05 block can also miss a block that the ray only clips at a
        // corner.
        double yaw = Math.toRadians(location.getYaw()), pitch = Math.toRadians(location.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        Block block = location.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.05) {
            block = new Location(getWorld(), location.getX() + dx * d, location.getY() + 1.62 + dy * d, location.getZ() + dz * d).getBlock();
            if (transparent == null ? block.getType() != Material.AIR : !transparent.contains(block.getType())) {
                return block;
            }
        }
        return block;
    }

    public Block getTargetBlock(int maxDistance) {
        Block block = getTargetBlock(null, maxDistance);
        return block.getType() == Material.AIR ? null : block;
    }

    public static class Stand extends StandInEntity implements ArmorStand {
        public boolean visible = true, marker;

        Stand(Location location) {
            super(UUID.randomUUID(), location);
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void setMarker(boolean marker) {
            this.marker = marker;
        }
    }

    public static class Dropped extends StandInEntity implements Item {
        private final ItemStack stack;

        Dropped(Location location, ItemStack stack) {
            super(UUID.randomUUID(), location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack.clone();
        }
    }
}
