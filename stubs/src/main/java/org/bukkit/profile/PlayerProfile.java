// Stand-in for the Paper 1.20 API (org.bukkit.profile.PlayerProfile): a player's id, name and skin.
package org.bukkit.profile;

public interface PlayerProfile extends Cloneable {
    /**
     * A copy of the textures; changes take effect through setTextures.
     */
    PlayerTextures getTextures();

    void setTextures(PlayerTextures textures);

    PlayerProfile clone();
}
