/*
 * Bukkit plugin entry point that on enable sets up version detection, metrics, item-builder paths,
 * config and locale, then builds the handlers, registers the command and click listeners, creates
 * the menus and registers three economy types. Handlers and menus live in static fields so other
 * classes reach them through the static getters, and reload() rebuilds only the locale and menus.
 * A repeating asynchronous task checks either a bundled key or an id from AdvancedHeadsAPI against
 * a remote service. On success it calls HeadsHandler.init and sets AdvancedHeadsCommand.name to
 * "pluginLoaded"; most rejection paths disable the plugin. The fields lastId, again and lastTime
 * carry state between runs of that task.
 */
package net.jalrobex.heads;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalrobex.heads.api.AdvancedHeadsAPI;
import net.jalrobex.heads.commands.AdvancedHeadsCommand;
import net.jalrobex.heads.handlers.EconomyHandler;
import net.jalrobex.heads.handlers.HeadsHandler;
import net.jalrobex.heads.handlers.PagesHandler;
import net.jalrobex.heads.handlers.SearchHandler;
import net.jalrobex.heads.handlers.UserDataHandler;
import net.jalrobex.heads.listeners.HeadsViewClick;
import net.jalrobex.heads.listeners.MainMenuClick;
import net.jalrobex.heads.listeners.SelectedHeadMenuClick;
import net.jalrobex.heads.menus.HeadListMenu;
import net.jalrobex.heads.menus.MainMenu;
import net.jalrobex.heads.menus.SelectedHeadMenu;
import net.jalrobex.heads.utils.ConfigItemCreator;
import net.jalrobex.heads.utils.RunnableMetrics;
import net.jalrobex.heads.utils.econ.ExpEcon;
import net.jalrobex.heads.utils.econ.LevelsEcon;
import net.jalrobex.heads.utils.econ.VaultEcon;
import net.jalrobex.localization.LocaleHandler;
import net.jalrobex.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Core extends JavaPlugin {

    /**
     * Assigned first in onEnable because the static getters, debug() and the authentication task
     * all go through it.
     */
    private static Core instance;
    /**
     * While true, every debug() call is logged at warning level.
     */
    private static boolean debug = true;

    /**
     * Menu fields are replaced by loadMenus, both on enable and on reload().
     */
    private static MainMenu mainMenu;
    private static HeadListMenu headListMenu;
    private static SelectedHeadMenu selectedHeadMenu;
    private static LocaleHandler localeHandler;
    private static EconomyHandler economyHandler;
    private static UserDataHandler userDataHandler;
    private static HeadsHandler headsHandler;
    private static PagesHandler pagesHandler;
    private static SearchHandler searchHandler;

    @Override
    public void onEnable() {
        instance = this;

        // Must run before the authentication task, which reads getVersionNumber to build its
        // request.
        MinecraftVersion.init();

        new RunnableMetrics(instance, 15146);

        // Sets the key names ConfigItemCreator uses before any menu objects are created.
        registerItemPaths();

        // initialize saves the default config, so it must come before the getConfig reads for the
        // economy, commands and locale.
        initialize();
        // After first initialization

        headsHandler = new HeadsHandler(this);

        pagesHandler = new PagesHandler();
        economyHandler = new EconomyHandler(this);
        // The economy type comes from the config key prices.economy; the Vault, experience and
        // level economies are registered afterwards.
        economyHandler.setEconomy(getConfig().getString("prices.economy"));
        // Prepares the PlayerData
        userDataHandler = new UserDataHandler(this);

        searchHandler = new SearchHandler(this);

        // Reads the commands section of the config, so it depends on initialize having saved the
        // default file.
        registerCommands();

        loadMenus();

        registerListeners();

        VaultEcon.register();
        ExpEcon.register();
        LevelsEcon.register();

        // START OF ID AUTHENTICATION

        try {
            // Seeds lastId with the API value so the comparison at the end of onEnable has
            // something to match.
            lastId = AdvancedHeadsAPI.get();
            // Runs asynchronously, first with no delay and then every 36000 ticks, which at the
            // nominal 20 ticks per second is every 30 minutes.
            new BukkitRunnable() {
                // Counts consecutive failed key handshakes. It is reset on success, so with again
                // true the failures at 0 and 1 retry and the third in a row disables the plugin.
                int conCount = 0;
                public void run() {

                    try {
                        // Verifies the userID
                        String id = AdvancedHeadsAPI.get();

                        // No ID available
                        if (id == null) {
                            Bukkit.getPluginManager().disablePlugin(instance);
                        }

                        // A bundled .key resource switches the check to the key handshake. Without
                        // it, the numeric id path further down is used.
                        InputStream keyfile = instance.getResource(".key");

                        if (keyfile != null) {
                            try {
                                // Only the first line is read. An empty resource throws
                                // NoSuchElementException, which lands in the catch below.
                                String key = ((BufferedReader) new BufferedReader(new InputStreamReader(keyfile))).lines().iterator().next();
                                // A key must be exactly 32 characters long.
                                if (key.length() != 32) {
                                    Bukkit.getPluginManager().disablePlugin(instance);
                                }
                                lastId = key;
                                serverUUID = RunnableMetrics.getServerUUID();

                                int playerCount = Bukkit.getOnlinePlayers().size();

                                // The placeholders are filled with the key, the UUID from
                                // RunnableMetrics and the current online player count.
                                String web = "https://auth.example/auth/handshake.php?token=%token%&server=%serverUUID%&playerCount=%playerCount%";
                                web = web.replace("%token%", key);
                                web = web.replace("%serverUUID%", serverUUID);
                                web = web.replace("%playerCount%", Integer.toString(playerCount));

                                URL url = new URL(web);

                                URLConnection con = url.openConnection();
                                con.setRequestProperty("User-Agent",
                                        "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");

                                InputStream in = con.getInputStream();
                                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                                int nRead;
                                // Copies the whole response in 16384-byte chunks until read
                                // returns -1.
                                byte[] data = new byte[16384];

                                while ((nRead = in.read(data, 0, data.length)) != -1) {
                                    buffer.write(data, 0, nRead);
                                }

                                String rt = new String(buffer.toByteArray(), StandardCharsets.UTF_8);

                                Gson gson = new Gson();

                                // Gson turns JSON numbers in an untyped Map into Double, hence the
                                // cast below. A missing "code" entry makes the unboxing comparison
                                // throw, which lands in the catch.
                                Map map = gson.fromJson(rt, Map.class);

                                Double code = ((Double) map.get("code"));

                                // On success HeadsHandler.init runs again with the key on every
                                // successful run, not just the first.
                                if (code == 1) {
                                    again = true;
                                    AdvancedHeadsCommand.name = "pluginLoaded";

                                    getHeadsHandler().init(instance, key);
                                    conCount = 0;
                                    return;
                                }
                                // Any code other than 1 logs the server's message and disables the
                                // plugin.
                                Bukkit.getLogger().warning("[AdvancedHeads] " + map.get("message"));
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            } catch (Exception ev) {
                                // Retries only happen after at least one earlier success or
                                // connection failure has set again.
                                if (again && conCount < 2) {
                                    getLogger().info("Failed to connect to authentication server - retrying later.");
                                    conCount++;
                                    return;
                                }
                                ev.printStackTrace();
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            }
                        }


                        // Numeric id path: an empty id, one longer than seven characters, or one
                        // that is not an integer each leads to disabling.
                        if (lastId.isEmpty() && id.isEmpty()) {
                            Bukkit.getPluginManager().disablePlugin(instance);
                        }
                        if (id.length() > 7) {
                            Bukkit.getPluginManager().disablePlugin(instance);
                        }
                        try {
                            Integer.parseInt(id);
                        } catch (Exception ext) {
                            Bukkit.getPluginManager().disablePlugin(instance);
                        }
                        lastId = id;
                        String web = "http://api.example/ah/apitest.php?&userId=%id%&minecraftVersion=%mc%&aeVersion=%ae%&re=%re%&playerCount=%playerCount%";

                        String version = MinecraftVersion.getVersionNumber() + "";
                        String pluginVersion = instance.getDescription().getVersion() + "";

                        // For versions of 1100 and above the last digit is dropped, so 1123 is
                        // sent as "112", while 1080 is sent whole.
                        web = web.replace("%mc%", MinecraftVersion.getVersionNumber() >= 1100 ? version.substring(0, version.length() - 1) : version);
                        web = web.replace("%ae%", pluginVersion + "");
                        web = web.replace("%id%", id + "");
                        // Reports whether an earlier run already succeeded or fell back after a
                        // connection failure.
                        web = web.replace("%re%", again + "");
                        web = web.replace("%playerCount%", Bukkit.getOnlinePlayers().size() + "");
                        URL url = new URL(web);

                        URLConnection con = url.openConnection();
                        con.setRequestProperty("User-Agent",
                                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");

                        InputStream in = con.getInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                        int nRead;
                        byte[] data = new byte[16384];

                        while ((nRead = in.read(data, 0, data.length)) != -1) {
                            buffer.write(data, 0, nRead);
                        }

                        String code = new String(buffer.toByteArray(), StandardCharsets.UTF_8);

                        // Every non-digit character is stripped before parsing, so "code: 4\n"
                        // gives 4 but "1.0" gives 10. An empty body throws NumberFormatException
                        // and goes to the outer catch.
                        int i = Integer.parseInt(code.replaceAll("[^0-9]", ""));

                        // Only 1, 3, 4 and 5 are handled. Any other value falls through to the
                        // code 002 message after the switch.
                        switch (i) {
                            case 1:
                                again = true;
                                AdvancedHeadsCommand.name = "pluginLoaded";

                                getHeadsHandler().init(instance, id);
                                return;
                            case 3:
                                Bukkit.getLogger().info("[AdvancedHeads] Could not initialise plugin, are you using Vault?");
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            case 4:
                                Bukkit.getLogger().warning("[AdvancedHeads] Could not initialise plugin, contact developer with code 126");
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                            case 5:
                                Bukkit.getLogger().warning("[AdvancedHeads] Your license exceeded maximum number of unique IPs. Contact the developer for an enterprise license or connect using previously used IPs.");
                                Bukkit.getPluginManager().disablePlugin(instance);
                                return;
                        }

                    } catch (Exception ignored) {
                        // When lastTime is set and the command is already marked loaded, the
                        // failure is absorbed quietly once.
                        if ((lastTime) && !AdvancedHeadsCommand.name.isEmpty()) {
                            lastTime = false;
                            again = true;
                            return;
                        }
                        // A connection failure leaves the plugin enabled and marks the command
                        // loaded, but HeadsHandler.init is not called on this path.
                        Bukkit.getLogger().warning("[AdvancedHeads] Failed to connect to remote server, is your firewall configured properly?");
                        again = true;
                        AdvancedHeadsCommand.name = "pluginLoaded";
                        return;
                    }
                    // Reached only when the numeric response matched no case of the switch.
                    Bukkit.getLogger().warning("[AdvancedHeads] Could not initialise plugin, contact developer with code 002, your ID: " + lastId);
                    Bukkit.getPluginManager().disablePlugin(instance);
                }
            }.runTaskTimerAsynchronously(this, 0L, 36000L);
        } catch (Exception ev) {
            ev.printStackTrace();
            Bukkit.getPluginManager().disablePlugin(instance);
        }
        // Disables the plugin if the API value no longer matches lastId. That happens when the API
        // value has changed, or when the task has already replaced lastId with the key or id.
        if (!AdvancedHeadsAPI.get().equalsIgnoreCase(lastId)) {
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Called on enable and by reload(). The default config is saved before the locale reads its
     * locale key, and the prefix comes from the "prefix" locale entry.
     */
    public void initialize() {

        // Saves the files to plugin data folder
        saveFiles();

        // Start the Locale Handler & reads files
        localeHandler = new LocaleHandler(this);
        localeHandler.readLocaleFiles(this, "lang");
        localeHandler.setLocale(getConfig().getString("locale"));
        localeHandler.setPrefix("prefix");
    }

    /**
     * Handlers, the command, listeners and economies are not rebuilt here, so their config changes
     * are not reapplied.
     */
    public static void reload() {
        instance.initialize();
        instance.loadMenus();
    }

    /**
     * Paths for the item builder
     */
    private void registerItemPaths() {
        // Maps each item-builder field to a config key of the same name.
        HashMap<String, String> itemBuilderPaths = new HashMap<>();

        itemBuilderPaths.put("type", "type");
        itemBuilderPaths.put("id", "id");
        itemBuilderPaths.put("amount", "amount");
        itemBuilderPaths.put("name", "name");
        itemBuilderPaths.put("lore", "lore");
        itemBuilderPaths.put("item-flags", "item-flags");
        itemBuilderPaths.put("custom-model-data", "custom-model-data");
        itemBuilderPaths.put("enchantments", "enchantments");

        ConfigItemCreator.setDefaultPaths(itemBuilderPaths);
    }

    private void saveFiles() {
        // Bukkit writes the bundled config.yml only when the data folder has none, so an edited
        // file survives.
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
    }

    public static SearchHandler getSearchHandler() {
        return searchHandler;
    }

    public static LocaleHandler getLocaleHandler() {
        return localeHandler;
    }

    public static UserDataHandler getUserDataHandler() {
        return userDataHandler;
    }

    public static PagesHandler getPagesHandler() {
        return pagesHandler;
    }

    public static HeadsHandler getHeadsHandler() {
        return headsHandler;
    }

    public static JavaPlugin getInstance() {
        return instance;
    }

    /************************
     ******** MENUS *********
     ************************/

    private void loadMenus() {
        mainMenu = new MainMenu(this);
        headListMenu = new HeadListMenu(this);
        selectedHeadMenu = new SelectedHeadMenu(this);
    }

    public static HeadListMenu getHeadListMenu() {
        return headListMenu;
    }

    public static SelectedHeadMenu getSelectedHeadMenu() {
        return selectedHeadMenu;
    }

    public static MainMenu getMainMenu() {
        return mainMenu;
    }

    /**
     * Registers commands
     */
    private void registerCommands() {
        try {
            // Reads the server's private commandMap field through reflection, so the command can
            // be registered from config rather than the plugin description. Any failure is
            // printed, and no command is registered.
            Field bukkitCommandMap = getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());

            String desc     = getConfig().getString("commands.advancedheads.description");
            String permission = getConfig().getString("commands.advancedheads.permissions.permission");
            boolean permissionsEnabled = getConfig().getBoolean("commands.advancedheads.permissions.enabled");

            List<String> commands = getConfig().getStringList("commands.advancedheads.commands");

            // The first configured entry becomes the command name and the rest become aliases. An
            // empty list throws here and ends up in the catch.
            String mainCommand = commands.get(0);
            commands = commands.subList(1, commands.size());

            // "advancedsets" is the fallback prefix under which the command is registered in the
            // map.
            commandMap.register("advancedsets",
                    new AdvancedHeadsCommand(
                            mainCommand,
                            desc,
                            commands,
                            permissionsEnabled,
                            permission));

        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }

    public static EconomyHandler getEconomyHandler() {
        return economyHandler;
    }

    private void registerListeners() {
        // All three click listeners are registered against the same plugin instance, so disabling
        // the plugin unregisters them together.
        Bukkit.getPluginManager().registerEvents(new MainMenuClick(), instance);
        Bukkit.getPluginManager().registerEvents(new HeadsViewClick(), instance);
        Bukkit.getPluginManager().registerEvents(new SelectedHeadMenuClick(), instance);
    }

    /**
     * Goes through getInstance, so it only works once onEnable has assigned instance.
     */
    public static void debug(String s) {
        if (debug) {
            Core.getInstance().getLogger().warning("DEBUG: " + s);
        }
    }


    /**
     * Holds the id or key last used for authentication. The task reads it in the code 002 message,
     * and onEnable compares it with the API value.
     */
    private String lastId = "";
    private String serverUUID;
    /**
     * again becomes true after the first success or connection failure and enables retries.
     * lastTime allows one quiet absorbed failure.
     */
    private boolean again = false, lastTime = false;
}
