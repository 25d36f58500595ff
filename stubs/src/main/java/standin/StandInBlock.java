// Stand-in for a Paper 1.20 server's block: a type, and for heads a rotation and an owner profile;
// its states are snapshots written back by update().
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.profile.PlayerProfile;

public class StandInBlock implements Block {
    private Material type = Material.AIR;
    private BlockFace rotation = BlockFace.NORTH;
    private PlayerProfile profile;

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
        this.rotation = BlockFace.NORTH;
        this.profile = null;
    }

    @Override
    public BlockState getState() {
        return (type.name().contains("HEAD") || type.name().contains("SKULL")) && type != Material.PISTON_HEAD ? new SkullState() : new State();
    }

    private class State implements BlockState {
        final Material snapshotType = type;

        /**
         * Writes the snapshot back, unless the block has since become another type.
         */
        @Override
        public boolean update() {
            return type == snapshotType;
        }
    }

    private class SkullState extends State implements Skull {
        BlockFace snapshotRotation = rotation;
        PlayerProfile snapshotProfile = profile == null ? null : profile.clone();

        @Override
        public PlayerProfile getOwnerProfile() {
            return snapshotProfile == null ? null : snapshotProfile.clone();
        }

        @Override
        public void setOwnerProfile(PlayerProfile profile) {
            snapshotProfile = profile == null ? null : profile.clone();
        }

        @Override
        public BlockFace getRotation() {
            return snapshotRotation;
        }

        @Override
        public void setRotation(BlockFace rotation) {
            snapshotRotation = rotation;
        }

        @Override
        public boolean update() {
            if (!super.update()) {
                return false;
            }
            rotation = snapshotRotation;
            profile = snapshotProfile;
            return true;
        }
    }
}
