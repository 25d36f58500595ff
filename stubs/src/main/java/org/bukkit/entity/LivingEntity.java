// Stand-in for the Paper 1.20 API (org.bukkit.entity.LivingEntity).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

public interface LivingEntity extends Entity {
    /**
     * The first block along the line of sight that is not transparent (null means only air is),
     * or the last one looked through at maxDistance.
     */
    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    /**
     * Paper: the block looked at within maxDistance, or null when there is none.
     */
    @Deprecated
    Block getTargetBlock(int maxDistance);

    void setCollidable(boolean collidable);
}
