/*
 * Turns a config section into an ItemStack. The first fromConfigSection takes the material from
 * the section's type key, falling back to STONE when the key is unset or names no material, and
 * passes a one-item stack to the second overload. That overload copies a base item and applies
 * amount, name, lore, item flags, custom model data and enchantments from the section. Every key
 * is looked up through the shared static paths map, so setDefaultPaths has to supply all of them
 * before any item is built.
 */
package net.jalrobex.heads.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu items from config sections. The keys read in a section are set by setDefaultPaths:
 * type, amount, name, lore, item-flags ("HIDE_ENCHANTS"), custom-model-data and enchantments
 * ("unbreaking:1").
 */
public class ConfigItemCreator {

    /**
     * setDefaultPaths replaces this map rather than copying it, so later changes to the caller's
     * map show up here.
     */
    private static HashMap<String, String> paths = new HashMap<>();

    public static void setDefaultPaths(HashMap<String, String> defaultPaths) {
        paths = defaultPaths;
    }

    public static ItemStack fromConfigSection(FileConfiguration config, String path, Map<String, String> placeholders, Player player) {
        // matchMaterial returns null for a name it does not know, which is why the next line falls
        // back to STONE as well.
        Material type = Material.matchMaterial(config.getString(path + "." + paths.get("type"), "STONE"));
        return fromConfigSection(config, new ItemStack(type == null ? Material.STONE : type), path, placeholders, player);
    }

    /**
     * Builds on a copy of the base item; placeholders are replaced in name and lore and '&' colour
     * codes translated. The player is not used by this creator.
     */
    public static ItemStack fromConfigSection(FileConfiguration config, ItemStack base, String path, Map<String, String> placeholders, Player player) {
        // The path must name a section. The amount falls back to the base's own amount, for
        // example 1 for the stack built from the type.
        ConfigurationSection section = config.getConfigurationSection(path);
        ItemStack item = base.clone();
        item.setAmount(section.getInt(paths.get("amount"), base.getAmount()));
        ItemMeta meta = item.getItemMeta();

        // Name and lore are set only when their keys are present, so otherwise the base item's own
        // name and lore are kept.
        if (section.isSet(paths.get("name"))) {
            meta.setDisplayName(parse(section.getString(paths.get("name")), placeholders));
        }
        if (section.isSet(paths.get("lore"))) {
            meta.setLore(section.getStringList(paths.get("lore")).stream()
                    .map(line -> parse(line, placeholders))
                    .collect(Collectors.toList()));
        }
        // Flag names are upper-cased, so "hide_enchants" works; an unknown name makes valueOf
        // throw IllegalArgumentException and stops the build.
        for (String flag : section.getStringList(paths.get("item-flags"))) {
            meta.addItemFlags(ItemFlag.valueOf(flag.toUpperCase(Locale.ROOT)));
        }
        if (section.isSet(paths.get("custom-model-data"))) {
            meta.setCustomModelData(section.getInt(paths.get("custom-model-data")));
        }
        // "unbreaking:3" gives the key "unbreaking" at level 3, and "unbreaking" alone gives level
        // 1. The key is looked up in the minecraft namespace, and passing true allows levels above
        // the normal maximum.
        for (String enchantment : section.getStringList(paths.get("enchantments"))) {
            String[] data = enchantment.split(":");
            meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft(data[0].toLowerCase(Locale.ROOT))),
                    data.length > 1 ? Integer.parseInt(data[1]) : 1, true);
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Placeholders are replaced before colour codes are translated, so '&' codes inside
     * placeholder values are coloured too: "%name%" mapped to "&aZombie" turns "Head: %name%" into
     * "Head: §aZombie".
     */
    private static String parse(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            text = text.replace(placeholder.getKey(), placeholder.getValue());
        }
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
