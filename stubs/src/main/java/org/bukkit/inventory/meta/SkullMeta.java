// Stand-in for the Paper 1.20 API (org.bukkit.inventory.meta.SkullMeta): the meta of a player head.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public interface SkullMeta extends ItemMeta {
    PlayerProfile getOwnerProfile();

    void setOwnerProfile(PlayerProfile profile);
}
