package net.jalrobex.heads.api;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.api.econ.HeadsEconomy;
import net.jalrobex.heads.objects.CachedHead;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedHeadsAPI {
    /**
     * This method allows third-party addons to register their own economies. Plugins using this need to implement
     * HeadsEconomy methods in order for the plugin to work properly.
     * @param plugin Plugin which is registering new economy
     * @param identifier Identifier of the economy
     * @param economy Economy which handles head purchases
     */
    public static void registerEconomy(JavaPlugin plugin, String identifier, HeadsEconomy economy) {
        Core.getEconomyHandler().register(plugin, identifier, economy);
    }


    /**
     * Returns an ItemStack of a head with provided name
     * @param name Name of the head
     * @return ItemStack of the head
     */
    public static ItemStack getHeadFromName(String name) {
        return Core.getHeadsHandler().matchHeadFromName(name).createSkull();
    }

    /**
     * Returns an ItemStack of a head with provided Base64 texture
     * @param base64 Base64 texture of the head
     * @return ItemStack of the head
     */
    public static ItemStack getHeadFromBase64(String base64) {
        return Core.getHeadsHandler().matchHeadFromBase64(base64).createSkull();
    }

    /**
     * Return a cached head object, which contains all the details about the head.
     * @param id ID of the head
     * @return Cached Head object
     */
    public static CachedHead getCachedHead(int id) {
        return Core.getHeadsHandler().matchHeadFromId(id);
    }

    /**
     * Returns an ItemStack of a provided head ID.
     * @param id ID of the head
     * @return ItemStack of the head
     */
    public static ItemStack getHeadFromId(int id) {
        return Core.getHeadsHandler().matchHeadFromId(id).createSkull();
    }

    /**
     * A wrapper for getHeadFromId and getHeadFromName, allowing you to send either String or Integer into it.
     * @param advancedHead ID/name of the head you're looking for
     * @return ItemStack of the head
     */
    public static ItemStack getHead(Object advancedHead) {
        if(advancedHead instanceof Integer) {
            return getHeadFromId((Integer)advancedHead);
        }

        return getHeadFromName((String) advancedHead);
    }

    public static String get() {
        return "%%__USER__%%";
    }
}
