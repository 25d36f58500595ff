/*
 * Builds the main menu from the menus/mainMenu config and resets the player's remembered list
 * position on each open. The title is built once from the locale string with a rough head count
 * and is shared statically, because MainMenuClick recognises the menu by comparing view titles
 * against it. Items with an action get it as an NBT tag, and category and favourites items show a
 * head count.
 */
package net.jalrobex.heads.menus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.utils.ConfigItemCreator;
import net.jalrobex.utils.ASManager;
import net.jalrobex.utils.DataHandler;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MainMenu extends DataHandler {

    /**
     * The title is cached statically, so the head count it shows is the count when the menu was
     * first opened.
     */
    private static String name = null;

    public MainMenu(JavaPlugin plugin) {
        super("menus/mainMenu", plugin);
    }

    /**
     * Returns null until open has run at least once.
     */
    public static String getInvName() {
        return name;
    }

    public void open(Player p) {
        if (name == null) {
            name = Core.getLocaleHandler().getString("mainMenu.name")
                    .replace("%heads%", ASManager.getRoughNumber(Core.getHeadsHandler().getCount()));
        }

        // Clearing the page status means the next list menu starts from a fresh PageStatus instead
        // of the last category, page or query.
        Core.getPagesHandler().clearPageStatus(p.getUniqueId());
        Inventory inv = Bukkit.createInventory(null, getConfig().getInt("size"), getInvName());

        for (String key : getConfig().getConfigurationSection("items").getKeys(false)) {
            String path = "items." + key;

            String action = getConfig().getString(path + ".action");
            Map<String, String> placeholders = new HashMap<>();


            if (action != null && !action.isEmpty() && action.startsWith("open_category")) {

                // "open_category:animals" yields "animals", which is upper-cased to look up that
                // category's head count.
                String cat = action.split(":")[1];
                int amount = Core.getHeadsHandler().getCategory(cat.toUpperCase(Locale.ROOT)).size();
                placeholders.put("%amount%", amount + "");

            } else if (action != null && !action.isEmpty() && action.startsWith("open_favorites")) {

                // For favourites the amount is the size of this player's favourite list, so it
                // differs per player.
                placeholders.put("%amount%", Core.getUserDataHandler().getUserData(p.getUniqueId()).getFavoriteHeads().size()+"");

            }

            ItemStack configItem = ConfigItemCreator.fromConfigSection(getConfig(), path, placeholders, null);

            if (action != null && !action.isEmpty()) {
                // MainMenuClick reads this tag, so an item with no action in config is inert when
                // clicked.
                configItem = NBTapi.addNBTTag("action", action, configItem);
            }

            // Each item key is itself parsed as a slot list, so one config entry can fill several
            // slots.
            for (int slot : ASManager.getSlots(key)) {
                inv.setItem(slot, configItem);
            }
        }
        p.openInventory(inv);
    }
}
