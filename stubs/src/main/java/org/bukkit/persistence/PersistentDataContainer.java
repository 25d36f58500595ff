// Stand-in for the Paper 1.20 API (org.bukkit.persistence.PersistentDataContainer): custom values by
// key, kept with their holder.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

    /**
     * Whether a value of that type is stored under the key.
     */
    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);

    /**
     * The value, or null when none is stored; a value of another type is rejected.
     */
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
}
