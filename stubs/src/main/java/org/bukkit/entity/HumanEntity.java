// Stand-in for the Paper 1.20 API (org.bukkit.entity.HumanEntity).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    /**
     * The open view; with no menu open, the player's own inventory view.
     */
    InventoryView getOpenInventory();

    void closeInventory();
}
