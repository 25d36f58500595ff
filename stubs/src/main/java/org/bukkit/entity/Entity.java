// Stand-in for the Paper 1.20 API (org.bukkit.entity.Entity).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    void remove();

    boolean isDead();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);
}
