// Stand-in for a Paper 1.20 server's chunk, always loaded, with its persistent data container.
package standin;

import org.bukkit.Chunk;
import org.bukkit.persistence.PersistentDataContainer;

public class StandInChunk implements Chunk {
    private final PersistentDataContainer container = new StandInContainer();

    @Override
    public boolean load(boolean generate) {
        return true;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }
}
