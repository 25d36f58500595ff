/*
 * Builds the paged head list inventory from the menus/headsView config. Slot lists for heads and
 * page buttons are read once at construction. Each open records the page, category and query in
 * the player's PageStatus. It then places the configured items, a window of page buttons and the
 * heads for the page, all tagged headList so HeadsViewClick handles their clicks. Heads come from
 * the player's favourites, a category page or a search query, and openLast replays the stored
 * state.
 */
package net.jalrobex.heads.menus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.heads.objects.PageResult;
import net.jalrobex.heads.objects.PageStatus;
import net.jalrobex.heads.utils.ConfigItemCreator;
import net.jalrobex.utils.ASManager;
import net.jalrobex.utils.DataHandler;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadListMenu extends DataHandler {

    private final int[] headSlots, pageSlots;

    public HeadListMenu(JavaPlugin plugin) {
        super("menus/headsView", plugin);
        // Both slot arrays are fixed at construction, so config changes to the slot lists need a
        // new instance.
        this.headSlots = ASManager.getSlots(getString("heads-slots"));
        this.pageSlots = ASManager.getSlots(getString("paging.slots"));
    }

    public int[] getHeadSlots() {
        return headSlots;
    }

    public String getInvName(HeadCategory cat, int page) {
        return Core.getLocaleHandler().getString("headsView.name")
                .replace("%category%", cat.getName())
                .replace("%page%", page+"");
    }

    public void open(Player p, HeadCategory category, int page) {
        // When the search category is reopened without a query (from a page button or openLast),
        // the query stored by the previous open is reused.
        String query = category.equals(HeadCategory.SEARCH) ?
                Core.getPagesHandler().getPageStatus(p.getUniqueId()).getLastQuery() : null;
        open(p, category, page, query);
    }

    public void open(Player p, HeadCategory category, int page, String query) {

        // The permission check applies only to categories with a display material, so SEARCH and
        // FAVORITES pass if theirs is null.
        if (category.getDisplayMaterial() != null &&
                !p.hasPermission("advancedheads.menu." + category.name().toLowerCase(Locale.ROOT))) {
            p.sendMessage(Core.getLocaleHandler().getString("commands.noPermission"));
            return;
        }

        Inventory inv = Bukkit.createInventory(null, getConfig().getInt("size"), getInvName(category, page));
        // State is recorded before the inventory is filled, so later page clicks and openLast
        // reproduce this exact view, including a null query.
        Core.getPagesHandler().getPageStatus(p.getUniqueId()).setPage(page).setCategory(category).setLastQuery(query);

        for (String key : getConfig().getConfigurationSection("items").getKeys(false)) {
            String path = "items." + key;

            String action = getConfig().getString(path + ".action");
            Map<String, String> placeholders = new HashMap<>();


            if (action != null && !action.isEmpty() && action.startsWith("open_category")) {
                String cat = action.split(":")[1];
                // The category name from the action is upper-cased before lookup, so
                // "open_category:animals" counts the ANIMALS heads.
                int amount = Core.getHeadsHandler().getCategory(cat.toUpperCase(Locale.ROOT)).size();
                placeholders.put("%amount%", amount + "");
            }

            ItemStack configItem = ConfigItemCreator.fromConfigSection(getConfig(), path, placeholders, null);

            if (action != null && !action.isEmpty()) {
                configItem = NBTapi.addNBTTag("action", action, configItem);
            }
            // Every configured item carries headList, so clicks on it reach HeadsViewClick and are
            // cancelled there.
            configItem = NBTapi.addNBTTag("headList", category.getName(), configItem);

            for (int slot : ASManager.getSlots(key)) {
                inv.setItem(slot, configItem);
            }
        }

        // Favourites and category pages are cut to headSlots.length per page, while querySearch is
        // given only the query and page.
        PageResult result = category == HeadCategory.FAVORITES ? Core.getHeadsHandler().getHeadsFromList(Core.getUserDataHandler().getUserData(p.getUniqueId()).getFavoriteHeads(), page, headSlots.length)
                : (query == null ? Core.getHeadsHandler().getHeadsInPage(category, page, headSlots.length) : Core.getHeadsHandler().querySearch(query, page));

            // setup page items
        int first = Math.max(page - (pageSlots.length / 2), 1), max = Math.min(first + pageSlots.length, result.getMaxPages() + 1);
        // The window starts half the page slots before the current page, never below 1, and stops
        // before first plus slot count or after the max page count, whichever is lower: with 5 slots,
        // page 4 and 10 pages it shows pages 2 to 6; with 2 pages it shows pages 1 and 2.
        for (int shownPage = first; shownPage < max; shownPage++) {
            // Buttons before the current page use previous-pages, those after use next-pages and
            // the current one uses current-page.
            String path = "paging." + (shownPage < page ? "previous-pages" : shownPage > page ?
                    "next-pages" : "current-page");

            // initialize page item
            Map<String, String> placeholders = new HashMap<>();
            placeholders.put("%category%", category.getName());
            placeholders.put("%page%", shownPage+"");
            ItemStack configItem = ConfigItemCreator.fromConfigSection(getConfig(), path, placeholders, null);

            configItem = NBTapi.addNBTTag("headList", category.getName(), configItem);
            configItem = NBTapi.addNBTTag("headListPage", shownPage+"", configItem);

            // set page item to corresponding slot
            configItem.setAmount(shownPage);
            // Since max never exceeds first plus the slot count, shownPage minus first stays
            // within pageSlots.
            inv.setItem(pageSlots[shownPage-first], configItem);
        }
        
        // setup head items
        Iterator<CachedHead> headIterator = result.getHeadList().iterator();
        // Heads fill slots in config order until the page runs out, and later slots keep whatever
        // the configured items put there.
        for (int headSlot : headSlots) {
            if (!headIterator.hasNext()) break;
            inv.setItem(headSlot, NBTapi.addNBTTag("headList", category.getName(), headIterator.next().createSkull()));
        }

        p.openInventory(inv);
    }

    public void openLast(Player p) {
        PageStatus status = Core.getPagesHandler().getPageStatus(p.getUniqueId());
        // The stored query is not passed on directly; the three-argument open re-reads it for the
        // SEARCH category.
        open(p, status.getCategory(), status.getPage());
    }
}
