// Stand-in for the Paper 1.20 API (org.bukkit.plugin.ServicePriority).
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
