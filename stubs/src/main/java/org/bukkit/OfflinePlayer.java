// Stand-in for the Paper 1.20 API (org.bukkit.OfflinePlayer): a player known by id, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();
}
