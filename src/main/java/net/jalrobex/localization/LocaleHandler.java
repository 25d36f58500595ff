package net.jalrobex.localization;

import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Messages by key from the locale files (folder/<locale>.yml) in the plugin's data folder, with
 * '&' colour codes translated and %prefix% replaced by the locale's prefix.
 */
public class LocaleHandler {

    private final JavaPlugin plugin;
    private final Map<String, FileConfiguration> locales = new HashMap<>();
    private FileConfiguration locale;
    private String prefix = "";

    public LocaleHandler(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Saves the locale files that the jar holds in the folder, where the data folder lacks them,
     * then reads every locale file of the data folder's copy.
     */
    public void readLocaleFiles(JavaPlugin plugin, String folder) {
        try {
            Path source = Path.of(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            try (FileSystem jar = Files.isDirectory(source) ? null : FileSystems.newFileSystem(source);
                 Stream<Path> files = Files.list((jar == null ? source : jar.getPath("/")).resolve(folder))) {
                files.forEach(file -> plugin.saveResource(folder + "/" + file.getFileName(), false));
            }
        } catch (Exception ev) {
            plugin.getLogger().warning("Could not save the default locale files: " + ev);
        }

        File[] files = new File(plugin.getDataFolder(), folder).listFiles((dir, name) -> name.endsWith(".yml"));
        for (File file : files == null ? new File[0] : files) {
            locales.put(file.getName().replace(".yml", ""), YamlConfiguration.loadConfiguration(file));
        }
    }

    public void setLocale(String name) {
        this.locale = locales.get(name);
        if (locale == null) {
            // Without the locale file every message shows its key.
            plugin.getLogger().warning("Locale " + name + " not found in " + locales.keySet());
            this.locale = new YamlConfiguration();
        }
    }

    /**
     * @param key Key of the prefix in the locale file
     */
    public void setPrefix(String key) {
        this.prefix = locale.getString(key, "");
    }

    /**
     * @return The message, or the key itself when the locale lacks it
     */
    public String getString(String key) {
        return color(locale.getString(key, key));
    }

    public List<String> getStringList(String key) {
        return locale.getStringList(key).stream().map(this::color).collect(Collectors.toList());
    }

    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text.replace("%prefix%", prefix));
    }
}
