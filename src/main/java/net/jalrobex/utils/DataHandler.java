package net.jalrobex.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file <name>.yml in the plugin's data folder.
 */
public class DataHandler {

    private final JavaPlugin plugin;
    private final File file;
    private final FileConfiguration config;

    /**
     * The file is first saved from the jar's default of the same name.
     */
    public DataHandler(String name, JavaPlugin plugin) {
        this(name, plugin, false);
    }

    /**
     * @param noDefault True for files the jar has no default of; they start empty
     */
    public DataHandler(String name, JavaPlugin plugin, boolean noDefault) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), name + ".yml");
        if (!noDefault && !file.exists()) {
            plugin.saveResource(name + ".yml", false);
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public String getString(String path) {
        return config.getString(path);
    }

    /**
     * @return A new modifiable list, empty when the path is not set
     */
    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException ev) {
            plugin.getLogger().warning("Could not save " + file + ": " + ev);
        }
    }
}
