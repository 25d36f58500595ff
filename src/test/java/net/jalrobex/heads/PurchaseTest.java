package net.jalrobex.heads;

import static net.jalrobex.heads.Harness.click;
import static net.jalrobex.heads.Harness.last;
import static net.jalrobex.heads.Harness.player;
import static net.jalrobex.heads.Harness.title;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.jalrobex.heads.api.AdvancedHeadsAPI;
import net.jalrobex.heads.api.econ.HeadPurchaseEvent;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.utils.ExperienceManager;
import net.jalrobex.utils.nbt.NBTapi;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Skull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class PurchaseTest {

    private static int held(StandInPlayer p, int id) {
        return Arrays.stream(p.getInventory().getContents()).filter(item -> NBTapi.get("advancedHeads", item).equals(id + ""))
                .mapToInt(item -> item.getAmount()).sum();
    }

    private static StandInPlayer viewing(int id, String... permissions) {
        StandInPlayer p = player(permissions);
        Core.getSelectedHeadMenu().open(p, Core.getHeadsHandler().matchHeadFromId(id));
        return p;
    }

    @Test
    void buyingChargesTheAmountTimesThePriceWithEachEconomyAndGivesThatMany() throws Exception {
        Harness.start();
        StandInPlayer p = viewing(200);
        p.setLevel(30); // 1395 points
        click(p, "buy_8");
        assertEquals(1395 - 8 * 50, new ExperienceManager(p).getTotalExperience());
        assertEquals(8, held(p, 200));
        assertTrue(last(p).contains("400"), last(p));

        Core.getEconomyHandler().setEconomy("LEVELS");
        int level = p.getLevel();
        click(p, "buy_1");
        assertEquals(level, p.getLevel());
        assertEquals(Core.getLocaleHandler().getString("commands.cantAfford"), last(p));
        p.setLevel(60);
        click(p, "buy_1");
        assertEquals(10, p.getLevel());

        Core.getEconomyHandler().setEconomy("VAULT");
        Economy vault = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        vault.depositPlayer(p, 100);
        click(p, "buy_1");
        click(p, "buy_8");
        Core.getEconomyHandler().setEconomy("EXP");
        assertEquals(50, vault.getBalance(p));
        assertEquals(Core.getLocaleHandler().getString("commands.cantAfford"), last(p));
        assertEquals(10, held(p, 200));
    }

    public static class OtherPlugin extends JavaPlugin {
    }

    @Test
    void anEconomyOfAnotherPluginDecidesThePurchase() throws Exception {
        Core plugin = Harness.start();
        File other = Files.createTempDirectory("other").toFile();
        Files.writeString(new File(other, "plugin.yml").toPath(), "name: Other\nversion: 1\nmain: " + OtherPlugin.class.getName());
        List<String> logged = Harness.logs(plugin.getLogger());
        HeadPurchaseEvent[] seen = new HeadPurchaseEvent[1];
        boolean[] pays = {false};
        AdvancedHeadsAPI.registerEconomy(Harness.server.loadPlugin(other), "TOKENS", event -> {
            seen[0] = event;
            return pays[0];
        });
        assertTrue(logged.contains("Other registered new economy: TOKENS"), logged.toString());

        Core.getEconomyHandler().setEconomy("TOKENS");
        StandInPlayer p = viewing(100);
        click(p, "buy_1");
        assertEquals(0, held(p, 100));
        pays[0] = true;
        click(p, "buy_1");
        Core.getEconomyHandler().setEconomy("EXP");
        assertEquals(1, held(p, 100));
        assertSame(p, seen[0].getBuyer());
        assertEquals("Zombie", seen[0].getHead());
        assertEquals(150, seen[0].getPrice());
    }

    @Test
    void switchingRetexturesTheHeadLookedAtUnlessProtected() throws Exception {
        Core plugin = Harness.start();
        CachedHead head = Core.getHeadsHandler().matchHeadFromId(7);
        Block block = Harness.server.getWorld().getBlockAt(0, 65, 2);
        block.setType(Material.ZOMBIE_HEAD);
        Skull placed = (Skull) block.getState();
        placed.setRotation(BlockFace.EAST);
        placed.update();
        boolean[] protect = {true};
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onBreak(BlockBreakEvent e) {
                e.setCancelled(protect[0]);
            }
        }, plugin);

        StandInPlayer p = viewing(7);
        click(p, "switch_viewed_head");
        assertEquals(Core.getLocaleHandler().getString("commands.noPermission"), last(p));
        p.permissions.add("advancedheads.switch");
        p.setLevel(20);
        p.teleport(new Location(p.getWorld(), 0.5, 64, 0.5, 180, 0));
        click(p, "switch_viewed_head");
        assertEquals(Core.getLocaleHandler().getString("selectedHeadMenu.switchBlock.notAHead"), last(p));
        Harness.server.getWorld().getBlockAt(0, 65, -2).setType(Material.PISTON_HEAD);
        click(p, "switch_viewed_head");
        assertEquals(Core.getLocaleHandler().getString("selectedHeadMenu.switchBlock.notAHead"), last(p));
        p.teleport(new Location(p.getWorld(), 0.5, 64, 0.5, 0, 0));
        click(p, "switch_viewed_head");
        assertEquals(Core.getLocaleHandler().getString("selectedHeadMenu.switchBlock.cantEdit"), last(p));
        assertEquals(Material.ZOMBIE_HEAD, block.getType());

        protect[0] = false;
        click(p, "switch_viewed_head");
        Skull skull = (Skull) block.getState();
        assertEquals(Material.PLAYER_HEAD, block.getType());
        assertEquals(BlockFace.EAST, skull.getRotation());
        assertEquals("http://textures.minecraft.net/texture/animalhash7", skull.getOwnerProfile().getTextures().getSkin().toString());
        assertEquals(550 - 100, new ExperienceManager(p).getTotalExperience()); // level 20 is 550 points
        assertEquals("Crafting", title(p));
    }

    @Test
    void favoritesToggleAreShownAndSavedWhenThePlayerLeaves() throws Exception {
        Core plugin = Harness.start();
        StandInPlayer p = viewing(200);
        click(p, "favorite_head");
        assertEquals(Core.getLocaleHandler().getString("commands.noPermission"), last(p));
        p.permissions.add("advancedheads.favorites");
        click(p, "favorite_head");
        File data = new File(plugin.getDataFolder(), "data/" + p.getUniqueId() + ".yml");
        assertTrue(Files.readString(data.toPath()).contains("'200'"));
        assertTrue(p.getOpenInventory().getTopInventory().getItem(Harness.slot(p, "current_head")).getItemMeta().getLore().contains("\u00a77Favorite: \u00a7aYes"));

        p.performCommand("heads");
        click(p, "open_favorites");
        assertEquals("200", Harness.tag(p, 10, "advancedHeads"));
        Core.getUserDataHandler().getUserData(p.getUniqueId()).addFavorite(999);
        Core.getHeadListMenu().open(p, HeadCategory.FAVORITES, 2);
        assertEquals("", Harness.tag(p, 10, "advancedHeads"));
        p.click(47);
        assertEquals("200", Harness.tag(p, 10, "advancedHeads"));
        assertEquals("", Harness.tag(p, 11, "advancedHeads"));

        Core.getSelectedHeadMenu().open(p, Core.getHeadsHandler().matchHeadFromId(200));
        click(p, "favorite_head");
        Harness.server.quit(p);
        assertFalse(Files.readString(data.toPath()).contains("'200'"));
    }
}
