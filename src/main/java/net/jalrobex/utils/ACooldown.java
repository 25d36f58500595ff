/*
 * Tracks cooldowns per entity and per key in one static map, from entity UUID to key to expiry
 * time in milliseconds. putToCooldown stores now plus the given seconds. isInCooldown reports true
 * until that time passes and then drops the expired key. reload empties everything.
 */
package net.jalrobex.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;

public class ACooldown {
    // UUID : <AUID, timeUntilCd>

    private static final Map<UUID, Map<String, Double>> cooldown = new HashMap<>();

    public static void reload() {
        cooldown.clear();
    }

    public static boolean isInCooldown(LivingEntity entity, String ae) {
        if (entity == null || ae == null) {
            return false;
        }
        UUID uuid = entity.getUniqueId();

        if (!cooldown.containsKey(uuid)) {
            return false;
        }

        Map<String, Double> cd = cooldown.get(uuid);

        if (!cd.containsKey(ae)) {
            return false;
        }

        double next = cd.get(ae);

        // An expiry exactly equal to the current millisecond still counts as cooling down.
        if (next >= System.currentTimeMillis()) {
            return true;
        }

        // Expired entries are removed lazily here. The put stores the same inner map again.
        cd.remove(ae);
        cooldown.put(uuid,cd);
        return false;
    }

    public static void putToCooldown(LivingEntity entity, String ae, double cooldown) {
        if (entity == null || ae == null) {
            return;
        }
        UUID uuid = entity.getUniqueId();

        Map<String, Double> map = ACooldown.cooldown.getOrDefault(uuid, new HashMap<>());
        // A cooldown of 2.5 at time T stores T + 2500. Putting the same key again replaces the
        // earlier expiry.
        map.put(ae, System.currentTimeMillis() + (cooldown*1000));

        ACooldown.cooldown.put(uuid, map);
    }
}
