// Stand-in for a Paper 1.20 server's player profile and its textures.
package standin;

import java.net.URL;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class StandInProfile implements PlayerProfile {
    private final UUID uniqueId;
    private final String name;
    private Textures textures = new Textures();

    StandInProfile(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    @Override
    public PlayerTextures getTextures() {
        Textures copy = new Textures();
        copy.skin = textures.skin;
        return copy;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        this.textures = new Textures();
        this.textures.skin = textures == null ? null : textures.getSkin();
    }

    @Override
    public StandInProfile clone() {
        StandInProfile copy = new StandInProfile(uniqueId, name);
        copy.setTextures(textures);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInProfile && Objects.equals(uniqueId, ((StandInProfile) o).uniqueId)
                && Objects.equals(name, ((StandInProfile) o).name) && Objects.equals(String.valueOf(textures.skin),
                String.valueOf(((StandInProfile) o).textures.skin));
    }

    @Override
    public int hashCode() {
        return Objects.hash(uniqueId, name);
    }

    private static class Textures implements PlayerTextures {
        URL skin;

        @Override
        public URL getSkin() {
            return skin;
        }

        @Override
        public void setSkin(URL skinUrl) {
            skin = skinUrl;
        }
    }
}
