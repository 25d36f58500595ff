// Stand-in for the Paper 1.20 API (org.bukkit.inventory.ItemFactory): makes the meta of a material.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
    /**
     * A new meta for the material; null for air.
     */
    ItemMeta getItemMeta(Material material);
}
