package net.jalrobex.utils.nbt.utils;

import org.bukkit.Bukkit;

/**
 * Minecraft versions, numbered 1<minor>1 from the release: 1.19.x is 1191, 1.20.x is 1201.
 */
public enum MinecraftVersion {
    MC1_13_R1(1131),
    MC1_19_R1(1191);

    private static int version;
    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    /**
     * Reads the running version from the server, as in "1.20.1-R0.1-SNAPSHOT".
     */
    public static void init() {
        String[] release = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        version = Integer.parseInt("1" + release[1] + "1");
    }

    public static int getVersionNumber() {
        return version;
    }

    public static boolean isAtLeastVersion(MinecraftVersion minimum) {
        return version >= minimum.versionId;
    }

    /**
     * Whether the server uses the flattened materials of 1.13 and later.
     */
    public static boolean isNew() {
        return isAtLeastVersion(MC1_13_R1);
    }
}
