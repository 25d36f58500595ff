// Stand-in for the Paper 1.20 API (org.bukkit.Material): the materials the plug-in, its menus and
// the stand-in world use, with name matching as the real enum does it.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, BOOK, TURTLE_EGG, PAINTING, APPLE, ARMOR_STAND, BUCKET, ZOMBIE_HEAD, TALL_GRASS,
    PLAYER_HEAD, PLAYER_WALL_HEAD, PISTON_HEAD, BARRIER, ARROW, PAPER, COMPASS, NETHER_STAR,
    EMERALD, GOLD_INGOT, DIAMOND, BLACK_STAINED_GLASS_PANE, LEGACY_SKULL_ITEM;

    public static final String LEGACY_PREFIX = "LEGACY_";

    public static Material matchMaterial(String name) {
        return matchMaterial(name, false);
    }

    public static Material matchMaterial(String name, boolean legacyName) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        String filtered = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        filtered = filtered.toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_").replaceAll("\\W", "");
        try {
            return valueOf((legacyName ? LEGACY_PREFIX : "") + filtered);
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }
}
