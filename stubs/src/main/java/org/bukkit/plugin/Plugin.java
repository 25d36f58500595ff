// Stand-in for the Paper 1.20 API (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Logger getLogger();

    String getName();

    boolean isEnabled();
}
