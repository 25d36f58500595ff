package net.jalrobex.utils.nbt.backend;

/**
 * A compound of string tags by key.
 */
public abstract class NBTCompound {

    public abstract void setString(String key, String value);

    /**
     * @return The tag's value, or "" when the compound has no such tag
     */
    public abstract String getString(String key);

    public abstract boolean hasTag(String key);
}
