// Stand-in for the Paper 1.20 API (org.bukkit.persistence.PersistentDataHolder).
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
