/*
 * Keeps a location as a world name and coordinates and resolves the world through Bukkit again on
 * every call. Each accessor builds a fresh Location through toLocation. Yaw and pitch are not
 * kept.
 */
package net.jalrobex.utils;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * A location kept by world name, so it looks its world up again on each use.
 */
public class LocalLocation {

    private final String world;
    private final double x, y, z;

    public LocalLocation(Location location) {
        this.world = location.getWorld().getName();
        this.x = location.getX();
        this.y = location.getY();
        this.z = location.getZ();
    }

    /**
     * Returns null when no loaded world has this name.
     */
    public World getWorld() {
        return Bukkit.getWorld(world);
    }

    public Location toLocation() {
        return new Location(getWorld(), x, y, z);
    }

    public Chunk getChunk() {
        return toLocation().getChunk();
    }

    /**
     * The arguments are half-sizes of the box searched around the point, not a position, and they
     * shadow the coordinate fields.
     */
    public Collection<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getNearbyEntities(toLocation(), x, y, z);
    }
}
