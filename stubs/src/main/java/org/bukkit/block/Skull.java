// Stand-in for the Paper 1.20 API (org.bukkit.block.Skull): a placed head's state.
package org.bukkit.block;

import org.bukkit.profile.PlayerProfile;

public interface Skull extends BlockState {
    PlayerProfile getOwnerProfile();

    void setOwnerProfile(PlayerProfile profile);

    @Deprecated
    BlockFace getRotation();

    @Deprecated
    void setRotation(BlockFace rotation);
}
