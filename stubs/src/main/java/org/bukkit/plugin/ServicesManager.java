// Stand-in for the Paper 1.20 API (org.bukkit.plugin.ServicesManager): services that plug-ins offer
// each other.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    /**
     * The provider of highest priority, or null when the service is not offered.
     */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
