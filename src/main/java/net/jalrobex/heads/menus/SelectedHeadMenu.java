/*
 * Builds the menu for one head from the menus/selectedHeadMenu config. The title and item text are
 * filled with the head's name, category, id, category price and whether the player has it as a
 * favourite. The item whose action is current_head is built on top of the head's skull. Every item
 * is tagged with the head id under selectedHeadMenu, which SelectedHeadMenuClick uses both to
 * detect the menu and to find the head.
 */
package net.jalrobex.heads.menus;

import java.util.HashMap;
import java.util.Map;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.utils.ConfigItemCreator;
import net.jalrobex.utils.ASManager;
import net.jalrobex.utils.DataHandler;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class SelectedHeadMenu extends DataHandler {

    public SelectedHeadMenu(JavaPlugin plugin) {
        super("menus/selectedHeadMenu", plugin);
    }

    public void open(Player p, CachedHead head) {
        String name = head.parsePlaceholders(Core.getLocaleHandler().getString("selectedHeadMenu.name"));
        Inventory inv = Bukkit.createInventory(null, getConfig().getInt("size"), name);

        Map<String, String> placeholders = new HashMap<>();

        // Each value is obtained by passing the bare placeholder through the head's own
        // substitution, so the menu shows the same text as other head messages.
        placeholders.put("%name%", head.parsePlaceholders("%name%"));
        placeholders.put("%category%", head.parsePlaceholders("%category%"));
        placeholders.put("%id%", head.parsePlaceholders("%id%"));

        // Both the formatted and raw price are per head for the category; buy buttons multiply by
        // their amount only when clicked.
        placeholders.put("%price formatted%", Core.getEconomyHandler().getFormattedPrice(head.getCategoryEnum()));
        placeholders.put("%price%", Core.getEconomyHandler().getPrice(head.getCategoryEnum())+"");

        // The label is looked up fresh on each open, which is why the click listener reopens the
        // menu after toggling.
        placeholders.put("%is favorite%", Core.getLocaleHandler().getString(Core.getUserDataHandler().getUserData(p.getUniqueId()).isFavorite(head.getId()) ?
                "selectedHeadMenu.isFavorite.true" : "selectedHeadMenu.isFavorite.false"));

        for (String key : getConfig().getConfigurationSection("items").getKeys(false)) {
            String path = "items." + key;

            String action = getConfig().getString(path + ".action");



            // The action is compared with the literal first, so a missing action (null) falls back
            // to the plain config item.
            ItemStack configItem = "current_head".equalsIgnoreCase(action) ?
                    ConfigItemCreator.fromConfigSection(getConfig(), head.createSkull(), path, placeholders, null) :
                    ConfigItemCreator.fromConfigSection(getConfig(), path, placeholders, null);

            if (action != null && !action.isEmpty()) {
                configItem = NBTapi.addNBTTag("action", action, configItem);
            }

            // The id tag goes on every item, including ones without an action, so any click in
            // this menu is cancelled by the listener.
            configItem = NBTapi.addNBTTag("selectedHeadMenu", head.getId()+"", configItem);


            // The key is parsed as a slot list, and the same item is placed in each slot.
            for (int slot : ASManager.getSlots(key)) {
                inv.setItem(slot, configItem);
            }
        }

        p.openInventory(inv);
    }

}
