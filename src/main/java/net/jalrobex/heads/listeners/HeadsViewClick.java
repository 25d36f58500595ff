/*
 * Handles clicks on items tagged headList, which HeadListMenu puts on every item it places. The
 * click is cancelled. Page buttons reopen the list at their page. Otherwise, the action tag closes
 * the menu, returns to the main menu or starts a search, and an advancedHeads id opens that head's
 * purchase menu.
 */
package net.jalrobex.heads.listeners;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class HeadsViewClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;

        ItemStack item = e.getCurrentItem();
        if (item == null) return;

        // The tag check, not the title, identifies the menu, so any tagged item is handled
        // wherever it is clicked.
        if (!NBTapi.contains("headList", item)) return;

        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        String action = NBTapi.get("action", item);

        // Page buttons carry headListPage but no action tag, so they are handled before action is
        // compared.
        if (NBTapi.contains("headListPage", item)) {
            HeadCategory category = HeadCategory.fromValue(NBTapi.get("headList", item));
            int page = Integer.parseInt(NBTapi.get("headListPage", item));
            Core.getHeadListMenu().open(p, category, page);
            return;
        }

        if (action.equalsIgnoreCase("close")) {
            p.closeInventory();
        } else if (action.equalsIgnoreCase("main_menu")) {
            Core.getMainMenu().open(p);
        } else if (action.equalsIgnoreCase("search")) {
            Core.getSearchHandler().start(p);
        } else if (NBTapi.contains("advancedHeads", item)) {
            // The stored id string is parsed back to an int to look up the cached head.
            CachedHead head = Core.getHeadsHandler().matchHeadFromId(Integer.parseInt(NBTapi.get("advancedHeads", item)));
            Core.getSelectedHeadMenu().open(p, head);
        }
    }
}
