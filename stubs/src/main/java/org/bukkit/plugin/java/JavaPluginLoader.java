// Stand-in for the Paper 1.20 API (org.bukkit.plugin.java.JavaPluginLoader): the stand-in server
// loads, enables and disables plug-ins through it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /**
     * Creates the plug-in that the plugin.yml of the class loader names, with its data folder
     * pluginsFolder/name.
     */
    public static JavaPlugin loadPlugin(Server server, ClassLoader loader, File pluginsFolder) throws Exception {
        URL yml = loader.getResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException("No plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
        return plugin;
    }

    public static void setEnabled(JavaPlugin plugin, boolean enabled) {
        plugin.setEnabled(enabled);
    }
}
