/*
 * Lists the head browsing categories, each with a material name used as its icon. FAVORITES,
 * SERVER_HEADS and SEARCH have no material and act as special views. loop returns only the
 * categories with an icon. getDisplayMaterial resolves the stored name through Bukkit's Material
 * lookup and falls back to STONE.
 */
package net.jalrobex.heads.objects;

import java.util.Arrays;
import java.util.Locale;

import net.jalrobex.utils.nbt.utils.MinecraftVersion;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;

public enum HeadCategory {
    ALPHABET("BOOK"),
    ANIMALS("TURTLE_EGG"),
    BLOCKS("STONE"),
    DECORATION("PAINTING"),
    FOODDRINKS("APPLE"),
    HUMANS("SKULL_ITEM"),
    HUMANOID("ARMOR_STAND"),
    MISCELLANEOUS("BUCKET"),
    MONSTERS("ZOMBIE_HEAD"),
    PLANTS("TALL_GRASS"),
    FAVORITES(null),
    SERVER_HEADS(null),
    SEARCH(null);

    private String displayMaterial;
    HeadCategory(String displayMaterial) {
        this.displayMaterial = displayMaterial;
    }

    public static HeadCategory[] loop() {
        // Keeps entries whose getDisplayMaterial is non-null, which excludes the three entries
        // built with null.
        return Arrays.stream(HeadCategory.values()).filter(r -> r.getDisplayMaterial() != null).toArray(HeadCategory[]::new);
    }

    public static HeadCategory fromValue(String value) {
        // Hyphens are stripped before the lookup, so "food-drinks" becomes FOODDRINKS. A name with
        // no matching constant makes valueOf throw IllegalArgumentException.
        return HeadCategory.valueOf(value.replaceAll("-", "").toUpperCase(Locale.ROOT));
    }

    public String getName() {
        // Underscores become spaces, so SERVER_HEADS reads "Server heads".
        return StringUtils.capitalize(name().toLowerCase(Locale.ROOT).replaceAll("_", " "));
    }

    public Material getDisplayMaterial() {
        // Favorites, server heads and search have no display material, so loop() leaves them out.
        if (displayMaterial == null) return null;
        try {
            Material mat = Material.matchMaterial(displayMaterial);

            if (mat != null) {
                return mat;
            }

            // On newer versions a second lookup is tried with legacy names enabled, so an older
            // name such as SKULL_ITEM can still resolve. Its result is returned as is, even when
            // null.
            if (MinecraftVersion.isNew()) {
                return Material.matchMaterial(displayMaterial, true);
            }

            // STONE is the fallback whenever a given name cannot be matched.
            return Material.matchMaterial("STONE");
        } catch (Exception ev) {
            // Any exception raised during the lookup also falls back to STONE.
            return Material.matchMaterial("STONE");
        }
    }
}
