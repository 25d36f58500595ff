/*
 * Opens menus with commands, presses buttons found by their action tag or by raw slot, and checks
 * the titles, lore and item tags of the open inventory. Titles are compared with the head list
 * menu's getInvName for a category and page, so the tests do not depend on the locale's wording.
 * Several checks rest on the bundled head data, such as 60 animal heads and head 100 being a
 * Zombie.
 */
package net.jalrobex.heads;

import static net.jalrobex.heads.Harness.click;
import static net.jalrobex.heads.Harness.last;
import static net.jalrobex.heads.Harness.player;
import static net.jalrobex.heads.Harness.slot;
import static net.jalrobex.heads.Harness.tag;
import static net.jalrobex.heads.Harness.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalrobex.heads.commands.AdvancedHeadsCommand;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.utils.nbt.NBTapi;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class BrowseTest {

    private static String headsView(HeadCategory category, int page) {
        return Core.getHeadListMenu().getInvName(category, page);
    }

    @Test
    void headsLoadIntoTheirCategoriesAndAreNotOpenedBefore() throws Exception {
        // Before the heads have loaded, /heads answers with the notLoaded message instead of
        // opening a menu.
        Core plugin = Harness.behindLicence();
        StandInPlayer p = player();
        p.performCommand("heads");
        assertEquals(Core.getLocaleHandler().getString("commands.notLoaded"), last(p));

        // The log list is taken before start, and the load message is expected in it afterwards.
        List<String> logged = Harness.logs(plugin.getLogger());
        Harness.start();
        assertEquals(60, Core.getHeadsHandler().getCategory("animals").size());
        assertEquals("Zombie", Core.getHeadsHandler().getCategory("monsters").get(0).getHeadName());
        assertEquals(1, Core.getHeadsHandler().getCategory("alphabet").size());
        // %,d formats 1222 + 62 = 1284 as "1,284".
        assertTrue(logged.contains("Loaded " + String.format("%,d", 1222 + 62) + " custom heads"), logged.toString());
    }

    @Test
    void mainMenuShowsTheCountsAndTheCommandPermissionHolds() throws Exception {
        Harness.start();
        StandInPlayer p = player();
        p.performCommand("heads");
        assertTrue(title(p).endsWith("(1,200)"), title(p));
        assertTrue(lore(p, slot(p, "open_category:animals")).contains("60 heads"));
        assertTrue(lore(p, slot(p, "open_favorites")).contains("0 heads"));

        // The command is built with the permission "advancedheads.menu", which this player lacks,
        // so execute must answer with noPermission.
        new AdvancedHeadsCommand("heads", "", List.of(), true, "advancedheads.menu").execute(p, "heads", new String[0]);
        assertEquals(Core.getLocaleHandler().getString("commands.noPermission"), last(p));
    }

    private static String lore(StandInPlayer p, int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().toString();
    }

    @Test
    void everyPageOfACategoryIsReachableAndTheButtonsWork() throws Exception {
        Harness.start();
        StandInPlayer p = player("advancedheads.menu.animals");
        p.performCommand("heads");
        click(p, "open_category:animals");
        assertEquals(headsView(HeadCategory.ANIMALS, 1), title(p));
        // Page 1 shows heads 1 to 28 in slots 10 to 43. With 60 heads at 28 per page there are 3
        // pages, and the button at slot 49 carries page 3.
        assertEquals("1", tag(p, 10, "advancedHeads"));
        assertEquals("28", tag(p, 43, "advancedHeads"));
        assertEquals("3", tag(p, 49, "headListPage"));

        p.click(49);
        assertEquals(headsView(HeadCategory.ANIMALS, 3), title(p));
        // Page 3 starts at head 2 * 28 + 1 = 57 and holds heads 57 to 60 in slots 10 to 13, so
        // slot 14 is empty.
        assertEquals("57", tag(p, 10, "advancedHeads"));
        assertEquals("", tag(p, 14, "advancedHeads"));

        click(p, "main_menu");
        click(p, "open_category:monsters");
        // Without advancedheads.menu.monsters, the monsters category is refused.
        assertEquals(Core.getLocaleHandler().getString("commands.noPermission"), last(p));
        click(p, "close");
        // After the menu closes, the player's own inventory view, titled "Crafting", is what
        // remains.
        assertEquals("Crafting", title(p));
    }

    @Test
    void aHeadOpensItsMenuWhichGoesBackToTheSamePage() throws Exception {
        Core plugin = Harness.start();
        StandInPlayer p = player("advancedheads.menu.animals");
        p.performCommand("heads");
        click(p, "open_category:animals");
        // Slot 48 moves to page 2, where slot 11, the second head slot, holds head 28 + 2 = 30.
        p.click(48);
        p.click(11);
        assertEquals("\u00a78Animal 30", title(p));
        String current = lore(p, slot(p, "current_head"));
        assertTrue(current.contains("Animals") && current.contains("30") && current.contains("100") && current.contains("No"), current);

        // go_back returns to the page the head was opened from, page 2, not to page 1.
        click(p, "go_back");
        assertEquals(headsView(HeadCategory.ANIMALS, 2), title(p));

        // With remember-opened-page on, reopening /heads lands on the last viewed page instead of
        // the main menu. The setting is reset right after the command so that later tests see the
        // default.
        plugin.getConfig().set("settings.remember-opened-page", true);
        p.closeInventory();
        p.performCommand("heads");
        plugin.getConfig().set("settings.remember-opened-page", false);
        assertEquals(headsView(HeadCategory.ANIMALS, 2), title(p));
    }

    @Test
    void searchByCommandOrChatKeepsItsQueryWhilePaging() throws Exception {
        Harness.start();
        StandInPlayer p = player("advancedheads.search");
        StandInPlayer other = player();
        p.performCommand("heads search");
        assertEquals("\u00a7cUsage: /heads search <query>", last(p));
        p.performCommand("heads search FARM");
        assertEquals(headsView(HeadCategory.SEARCH, 1), title(p));
        // Search results page like a category: slot 48 moves to page 2.
        p.click(48);
        assertEquals("29", tag(p, 10, "advancedHeads"));

        // The search button closes the menu and takes the next chat line as the query. The answer
        // takes effect only after a server tick, which is why the assertions come after one.
        click(p, "search");
        assertEquals("Crafting", title(p));
        p.chat("100");
        Harness.server.tick();
        assertEquals("Zombie", Core.getHeadsHandler().matchHeadFromId(Integer.parseInt(tag(p, 10, "advancedHeads"))).getHeadName());
        // The typed query must not reach other players as chat.
        assertTrue(other.messages.isEmpty());

        p.performCommand("heads");
        click(p, "search");
        // Answering CANCEL ends the prompt with the cancelled message and opens no menu.
        p.chat("CANCEL");
        Harness.server.tick();
        assertEquals(Core.getLocaleHandler().getString("search.cancelled"), last(p));
        assertEquals("Crafting", title(p));
    }

    @Test
    void menuItemsCannotBeTakenButTheInventoryStaysUsable() throws Exception {
        Harness.start();
        StandInPlayer p = player("advancedheads.menu.alphabet");
        p.getInventory().addItem(Core.getHeadsHandler().matchHeadFromId(100).createSkull());
        p.performCommand("heads");
        // The same click at slot 54 is cancelled in the main menu but allowed in the category
        // view, where it puts head 100 on the cursor. Menu slots such as 46 and 10 stay locked.
        assertTrue(p.click(54).isCancelled());
        click(p, "open_category:alphabet");
        assertTrue(p.click(46).isCancelled());
        assertFalse(p.click(54).isCancelled());
        assertEquals("100", NBTapi.get("advancedHeads", p.cursor));
        assertTrue(p.click(10).isCancelled());
    }
}
