/*
 * Handles clicks in the main menu, recognised by its title. Every click there is cancelled. The
 * item's action tag then opens a category list, closes the menu, starts a chat search or opens the
 * player's favourites.
 */
package net.jalrobex.heads.listeners;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.menus.MainMenu;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class MainMenuClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;
        // MainMenu's name stays null until its first open, and equalsIgnoreCase(null) is false, so
        // nothing matches before then.
        if (!e.getView().getTitle().equalsIgnoreCase(MainMenu.getInvName())) return;

        // Cancelling before the action check also blocks clicks on untagged filler items and in
        // the player's own inventory while this view is open.
        e.setCancelled(true);
        ItemStack item = e.getCurrentItem();
        if (!NBTapi.contains("action", item)) return;

        String action = NBTapi.get("action", item);
        Player p = (Player) e.getWhoClicked();

        if (action.startsWith("open_category")) {
            // For "open_category:animals" the part after the colon is "animals", which fromValue
            // turns into a category.
            String cat = action.split(":")[1];
            Core.getHeadListMenu().open(p, HeadCategory.fromValue(cat), 1);
        } else if (action.equalsIgnoreCase("close")) {
            p.closeInventory();
        } else if (action.equalsIgnoreCase("search")) {
            Core.getSearchHandler().start(p);
        } else if (action.equalsIgnoreCase("open_favorites")) {
            Core.getHeadListMenu().open(p, HeadCategory.FAVORITES, 1);
        }

    }

}
