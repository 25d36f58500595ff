// Stand-in for the Paper 1.20 API (org.bukkit.event.inventory.InventoryAction).
package org.bukkit.event.inventory;

public enum InventoryAction {
    NOTHING, PICKUP_ALL
}
