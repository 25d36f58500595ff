/*
 * Holds one head's display name, base64 texture, tags and numeric id, and turns them into a
 * player-head ItemStack. The constructor derives a stable UUID from the id and category constant,
 * and stores the category as a capitalised lowercase label. createSkull builds the item from the
 * texture, fills its name and lore from locale strings through parsePlaceholders, and tags the
 * item with the id under "advancedHeads".
 */
package net.jalrobex.heads.objects;

import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.utils.SkullCreator;
import net.jalrobex.utils.nbt.NBTapi;

import org.apache.commons.lang.StringUtils;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CachedHead {
    private final String name;
    private final String value;
    private final String category;
    private final String tags;
    private final int id;
    private final UUID uuid;

    public CachedHead(String headName, String base64, HeadCategory category, Integer id, String tags) {
        this.name = headName;
        this.value = base64;
        this.tags = tags;
        this.id = id;
        // The same id and category always give the same name-based UUID; for example, id 5 in
        // ANIMALS hashes the bytes of "5ANIMALS".
        this.uuid = UUID.nameUUIDFromBytes((id+category.name()).getBytes());
        // FOODDRINKS becomes "Fooddrinks" and SERVER_HEADS becomes "Server_heads", because only
        // the first letter is raised.
        this.category = StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT));
    }

    public String getCategory() {
        return category;
    }

    public String getHeadName() {
        return name;
    }

    public String getBase64() {
        return value;
    }

    public String getTags() {
        return tags;
    }

    public UUID getUUID() {
        return uuid;
    }

    public int getId() {
        return id;
    }

    public ItemStack createSkull() {
        ItemStack item = SkullCreator.itemFromBase64(getBase64());
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(parsePlaceholders(Core.getLocaleHandler().getString("heads.name")));
        im.setLore(Core.getLocaleHandler().getStringList("heads.lore").stream()
                .map(this::parsePlaceholders)
                .collect(Collectors.toList()));
        item.setItemMeta(im);
        // The stack returned by addNBTTag is the one handed back, carrying the id as a string such
        // as "42".
        item = NBTapi.addNBTTag("advancedHeads", getId() + "", item);
        return item;
    }

    public String parsePlaceholders(String s) {
        s = s.replace("%id%", getId() + "");
        s = s.replace("%category%", getCategory());
        s = s.replace("%name%", getHeadName());
        return s;
    }

    public HeadCategory getCategoryEnum() {
        // fromValue uppercases the stored label, so "Animals" maps back to ANIMALS.
        return HeadCategory.fromValue(getCategory());
    }
}
