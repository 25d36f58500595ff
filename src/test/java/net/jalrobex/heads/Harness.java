package net.jalrobex.heads;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.jalrobex.heads.commands.AdvancedHeadsCommand;
import net.jalrobex.utils.nbt.NBTapi;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import standin.HeadsDatabase;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * One stand-in server for all tests, in a temporary folder, with the plug-in loaded from the class
 * path.
 */
public final class Harness {
    /** 60 animals (three pages of 28), one monster, one letter, then lines that load nothing. */
    public static final List<String> HEADS = new ArrayList<>();
    public static StandInServer server;
    public static Core plugin;
    private static int players;

    static {
        for (int id = 1; id <= 60; id++) {
            HEADS.add("animals;" + id + ";Animal " + id + ";animalhash" + id + ";;farm");
        }
        HEADS.add("monsters;100;Zombie;zombiehash;;undead green");
        HEADS.add("alphabet;200;Letter A;letterhash;;abc");
        HEADS.addAll(List.of("", "holidays;300;Gift;gifthash;;new", "monsters;101"));
    }

    /**
     * The plug-in enabled as the server enables it, licence check and all.
     */
    public static Core enable() throws Exception {
        if (server == null) {
            server = new StandInServer(Files.createTempDirectory("server").toFile());
            plugin = (Core) server.loadPlugin(Harness.class.getClassLoader());
        }
        server.disablePlugin(plugin);
        server.enablePlugin(plugin);
        return plugin;
    }

    /**
     * The plug-in enabled behind its licence check: the check is dropped before the first tick, then
     * what a passed check does first is done.
     */
    public static Core behindLicence() throws Exception {
        enable();
        server.cancelTasks(plugin);
        AdvancedHeadsCommand.name = "pluginLoaded";
        return plugin;
    }

    /**
     * As behindLicence, then the heads loaded as a passed check loads them, with HEADS in the heads
     * database.
     */
    public static Core start() throws Exception {
        if (plugin == null || !plugin.isEnabled() || !Core.getHeadsHandler().hasLoaded()) {
            behindLicence();
            try (HeadsDatabase heads = new HeadsDatabase(HEADS)) {
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(heads.getPort()));
                Core.getHeadsHandler().init(plugin, "key");
                server.tick();
            } finally {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
        return plugin;
    }

    /** A new player, so no test sees another's state. */
    public static StandInPlayer player(String... permissions) {
        StandInPlayer player = server.addPlayer("player" + ++players);
        player.permissions.addAll(List.of(permissions));
        return player;
    }

    /** The raw slot of the open menu's first item with that action tag. */
    public static int slot(StandInPlayer player, String action) {
        ItemStack[] items = player.getOpenInventory().getTopInventory().getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (NBTapi.get("action", items[slot]).equals(action)) {
                return slot;
            }
        }
        throw new AssertionError("No " + action + " in " + player.getOpenInventory().getTitle());
    }

    public static InventoryClickEvent click(StandInPlayer player, String action) {
        return player.click(slot(player, action));
    }

    /** The tag of the open menu's item in that slot. */
    public static String tag(StandInPlayer player, int slot, String key) {
        return NBTapi.get(key, player.getOpenInventory().getTopInventory().getItem(slot));
    }

    public static String title(StandInPlayer player) {
        return player.getOpenInventory().getTitle();
    }

    /** What the logger logs from now on. */
    public static List<String> logs(Logger logger) {
        List<String> logged = new ArrayList<>();
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logged;
    }

    public static String last(StandInPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }
}
