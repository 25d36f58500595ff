package net.jalrobex.heads.utils;

import java.io.File;

import net.jalrobex.heads.Core;

import org.bstats.bukkit.Metrics;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics of the plugin, which bStats sends on its own schedule.
 */
public class RunnableMetrics extends Metrics {

    public RunnableMetrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    /**
     * The UUID that bStats keeps for this server in plugins/bStats/config.yml.
     */
    public static String getServerUUID() {
        File config = new File(Core.getInstance().getDataFolder().getParentFile(), "bStats/config.yml");
        return YamlConfiguration.loadConfiguration(config).getString("serverUuid");
    }
}
