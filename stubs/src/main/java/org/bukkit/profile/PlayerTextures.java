// Stand-in for the Paper 1.20 API (org.bukkit.profile.PlayerTextures).
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skinUrl);
}
