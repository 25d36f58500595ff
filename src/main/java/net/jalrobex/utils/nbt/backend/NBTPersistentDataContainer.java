/*
 * Stores string tags in a persistent data container. Every tag name becomes a minecraft-namespaced
 * key in lower case, so "advancedHeads" and "ADVANCEDHEADS" address the same tag. getString checks
 * hasTag first, so a missing tag reads as "" instead of null.
 */
package net.jalrobex.utils.nbt.backend;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * A compound kept in a persistent data container, each tag under the key "minecraft:<lower-case
 * key>".
 */
public class NBTPersistentDataContainer extends NBTCompound {

    private final PersistentDataContainer container;

    public NBTPersistentDataContainer(PersistentDataContainer container) {
        this.container = container;
    }

    /**
     * NamespacedKey rejects upper-case characters, hence the conversion; other characters it does
     * not allow still make it throw.
     */
    private static NamespacedKey key(String key) {
        return NamespacedKey.minecraft(key.toLowerCase(Locale.ROOT));
    }

    @Override
    public void setString(String key, String value) {
        container.set(key(key), PersistentDataType.STRING, value);
    }

    @Override
    public String getString(String key) {
        return hasTag(key) ? container.get(key(key), PersistentDataType.STRING) : "";
    }

    @Override
    public boolean hasTag(String key) {
        return container.has(key(key), PersistentDataType.STRING);
    }
}
