/*
 * Caches HeadUserData per player UUID, creating it lazily on first request. On quit, the entry is
 * removed and saved, so a returning player gets a fresh object built by the HeadUserData
 * constructor.
 */
package net.jalrobex.heads.handlers;

import java.util.HashMap;
import java.util.UUID;

import net.jalrobex.heads.objects.HeadUserData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class UserDataHandler implements Listener {

    private final HashMap<UUID, HeadUserData> userData = new HashMap<>();

    public UserDataHandler(JavaPlugin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public HeadUserData getUserData(UUID uuid) {
        return userData.computeIfAbsent(uuid, (s)->new HeadUserData(uuid));
    }

    /**
     * A player's data is saved and dropped when the player leaves.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        unload(e.getPlayer().getUniqueId());
    }

    public void unload(UUID uuid) {
        // If nothing was loaded for the UUID, remove returns null and the resulting exception is
        // swallowed, as is any exception thrown by save.
        try { userData.remove(uuid).save(); } catch (Exception ignored) {}
    }
}
