/*
 * Tests the info, give, reload and help commands and the public API against a started plugin. Each
 * test calls Harness.start, sends commands as players that hold chosen permissions, and checks the
 * chat text, the click and hover events of the sent components, and the items handed out. clicks
 * reduces a player's components to their click values, so a menu of clickable lines can be
 * compared as one string.
 */
package net.jalrobex.heads;

import static net.jalrobex.heads.Harness.last;
import static net.jalrobex.heads.Harness.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.jalrobex.heads.api.AdvancedHeadsAPI;
import net.jalrobex.utils.nbt.NBTapi;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class AdminTest {

    /**
     * Components without a click event, such as plain header lines, are left out. The result is a
     * list string like "[Zombie, 100+hover]", where "+hover" marks a component that also has a
     * tooltip.
     */
    private static String clicks(StandInPlayer p) {
        return p.components.stream().filter(c -> c.getClickEvent() != null)
                .map(c -> c.getClickEvent().getValue() + (c.getHoverEvent() == null ? "" : "+hover")).toList().toString();
    }

    @Test
    void infoShowsTheHeldHeadsValuesToCopy() throws Exception {
        Harness.start();
        StandInPlayer p = player("advancedheads.info");
        p.getInventory().setItem(0, AdvancedHeadsAPI.getHeadFromId(100));
        p.performCommand("heads info");
        String base64 = Core.getHeadsHandler().matchHeadFromId(100).getBase64();
        // For head 100, info sends three clickable values: the name without a tooltip, then the id
        // and the texture, each with a tooltip.
        assertEquals(List.of("Zombie", "100+hover", base64 + "+hover").toString(), clicks(p));

        p.getInventory().setItem(0, new ItemStack(Material.STONE));
        p.performCommand("heads info");
        // An ordinary held item without the head tag is rejected.
        assertTrue(last(p).contains("This is not a valid Advanced Head!"));
    }

    @Test
    void giveChecksItsArgumentsThenGivesTheHeads() throws Exception {
        Harness.start();
        StandInPlayer admin = player("advancedheadsadmin.give");
        StandInPlayer target = player();
        // The checks run in order: argument count first, then the player name, then the id.
        admin.performCommand("heads give " + target.getName());
        assertTrue(last(admin).contains("Usage: /heads give"));
        admin.performCommand("heads give nobody 100");
        assertTrue(last(admin).contains("Invalid player."));
        // A non-numeric id is reported as id 0.
        admin.performCommand("heads give " + target.getName() + " zombie");
        assertTrue(last(admin).contains("Invalid head id: 0"));
        admin.performCommand("heads give " + target.getName() + " 100 3");
        assertTrue(last(admin).contains("Gave \u00a7ax3 \u00a7fof \u00a7aZombie"));
        ItemStack given = target.getInventory().getItem(0);
        // The given stack must carry the id under the advancedHeads tag and have the requested
        // amount.
        assertEquals("100", NBTapi.get("advancedHeads", given));
        assertEquals(3, given.getAmount());
    }

    @Test
    void reloadReadsTheEditedLocale() throws Exception {
        Core plugin = Harness.start();
        Path locale = new File(plugin.getDataFolder(), "lang/en_US.yml").toPath();
        // Editing the saved file before the reload proves that reload reads the file again rather
        // than keeping the copy it loaded earlier.
        Files.writeString(locale, Files.readString(locale).replace("You cannot afford that.", "Too poor."));
        StandInPlayer admin = player("advancedheadsadmin.reload");
        admin.performCommand("heads reload");
        // The first message announces the reload and the last confirms it.
        assertTrue(admin.messages.get(0).contains("Reloading all configuration..."));
        assertTrue(last(admin).contains("Reloaded the plugin"));
        assertTrue(Core.getLocaleHandler().getString("commands.cantAfford").endsWith("Too poor."));
    }

    @Test
    void helpShowsTheSectionsThatThePermissionsAllow() throws Exception {
        Harness.start();
        StandInPlayer user = player("advancedheads.help");
        StandInPlayer admin = player("advancedheadsadmin.help");
        user.performCommand("heads help");
        admin.performCommand("heads unknown");
        // The user sees only the user commands; the admin, who sent an unknown subcommand, gets
        // only the admin section.
        assertEquals("[/advancedheads+hover, /heads search +hover, /heads info+hover]", clicks(user));
        assertEquals("[/heads reload+hover, /heads give <user> <head id> [amount]+hover]", clicks(admin));
        assertTrue(BaseComponent.toPlainText(user.components.get(1)).contains("Over 1,200 heads"));
    }

    @Test
    void theApiFindsHeadsByIdNameOrTexture() throws Exception {
        Harness.start();
        String base64 = AdvancedHeadsAPI.getCachedHead(100).getBase64();
        // Five lookups (by id, by lower-case name, by texture, and through both getHead overloads)
        // must give the same tagged head with a yellow name, so name lookup ignores case.
        for (ItemStack head : List.of(AdvancedHeadsAPI.getHeadFromId(100), AdvancedHeadsAPI.getHeadFromName("zombie"),
                AdvancedHeadsAPI.getHeadFromBase64(base64), AdvancedHeadsAPI.getHead(100), AdvancedHeadsAPI.getHead("Zombie"))) {
            assertEquals("100", NBTapi.get("advancedHeads", head));
            assertEquals("\u00a7eZombie", head.getItemMeta().getDisplayName());
        }
        assertEquals("Zombie", AdvancedHeadsAPI.getCachedHead(100).getHeadName());
        // Heads with different ids must not stack.
        assertFalse(AdvancedHeadsAPI.getHeadFromId(100).isSimilar(AdvancedHeadsAPI.getHeadFromId(200)));
    }
}
