// Stand-in for the Paper 1.20 API (org.bukkit.entity.Item): an item lying on the ground.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    ItemStack getItemStack();
}
