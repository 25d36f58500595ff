package net.jalrobex.heads.handlers;

import java.util.HashMap;
import java.util.UUID;

import net.jalrobex.heads.objects.HeadUserData;

import org.bukkit.plugin.java.JavaPlugin;

public class UserDataHandler {

    private final HashMap<UUID, HeadUserData> userData = new HashMap<>();

    public UserDataHandler(JavaPlugin plugin) {

    }

    /**
     * Data is created on first lookup and stays cached until unload.
     */
    public HeadUserData getUserData(UUID uuid) {
        return userData.computeIfAbsent(uuid, (s)->new HeadUserData(uuid));
    }

    public void unload(UUID uuid) {
        // Removing an unloaded player returns null, and that exception is swallowed along with any
        // save failure.
        try { userData.remove(uuid).save(); } catch (Exception ignored) {}
    }
}
