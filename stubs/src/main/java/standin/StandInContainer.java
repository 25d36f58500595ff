// Stand-in for a Paper 1.20 server's persistent data container: values by key, checked by type.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class StandInContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // Stores the value as given, null included; Paper refuses null and stores the value as
        // converted by the type's toPrimitive.
        values.put(key, value);
    }

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is not of type " + type.getComplexType());
        }
        return type.getComplexType().cast(value);
    }

    StandInContainer copy() {
        StandInContainer copy = new StandInContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInContainer && values.equals(((StandInContainer) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
