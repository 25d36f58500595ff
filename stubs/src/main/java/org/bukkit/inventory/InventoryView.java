// Stand-in for the Paper 1.20 API (org.bukkit.inventory.InventoryView): an open menu above the
// player's own inventory.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract String getTitle();
}
