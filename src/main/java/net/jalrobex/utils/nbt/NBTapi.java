package net.jalrobex.utils.nbt;

import net.jalrobex.utils.nbt.backend.NBTPersistentDataContainer;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * String tags on items, kept in the persistent data container of their meta.
 */
public class NBTapi {

    /**
     * False for null, air and items without meta.
     */
    public static boolean contains(String key, ItemStack item) {
        return item != null && item.hasItemMeta()
                && new NBTPersistentDataContainer(item.getItemMeta().getPersistentDataContainer()).hasTag(key);
    }

    /**
     * @return The tag's value, or "" when the item has no such tag
     */
    public static String get(String key, ItemStack item) {
        return contains(key, item) ? new NBTPersistentDataContainer(item.getItemMeta().getPersistentDataContainer()).getString(key) : "";
    }

    /**
     * Sets the tag on the item's meta and returns the item.
     */
    public static ItemStack addNBTTag(String key, String value, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        new NBTPersistentDataContainer(meta.getPersistentDataContainer()).setString(key, value);
        item.setItemMeta(meta);
        return item;
    }
}
