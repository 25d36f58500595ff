// Stand-in for the Paper 1.20 API (org.bukkit.enchantments.Enchantment): a few enchantments, found by
// key.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public abstract class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
    public static final Enchantment DURABILITY = register("unbreaking");
    private final NamespacedKey key;

    protected Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment register(String key) {
        Enchantment enchantment = new Enchantment(NamespacedKey.minecraft(key)) {
        };
        BY_KEY.put(enchantment.getKey(), enchantment);
        return enchantment;
    }

    /**
     * Only unbreaking is registered, so other keys Bukkit knows give null.
     */
    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    public NamespacedKey getKey() {
        return key;
    }
}
