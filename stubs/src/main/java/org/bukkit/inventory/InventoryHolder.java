// Stand-in for the Paper 1.20 API (org.bukkit.inventory.InventoryHolder).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
