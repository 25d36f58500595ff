/*
 * Creates text holograms as invisible marker armor stands and keeps them in a list that is
 * searched by name, ignoring case. Each new handler becomes the static instance that
 * Hologram.remove uses to delist itself, so holograms are tied to the most recently constructed
 * handler. A hologram keeps its stand's UUID and location, so getArmorStand can find the stand
 * again after the held reference is dead.
 */
package net.jalrobex.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramHandler {
    private final JavaPlugin plugin;
    private final List<Hologram> holograms = new ArrayList<>();
    /**
     * Overwritten by every constructor call, so the last handler created wins.
     */
    private static HologramHandler handler;

    public HologramHandler(JavaPlugin plugin) {
        this.plugin = plugin;
        handler = this;
    }

    public Hologram createHologram(Location loc, String name, String text) {
        Hologram h = new Hologram(loc, name).setText(text);
        holograms.add(h);
        return h;
    }

    public Hologram updateHologram(String name, String text) {
        return getHologramByName(name).setText(text);
    }

    private Hologram getHologramByName(String name) {
        // findFirst().get() throws NoSuchElementException when no name matches, so updateHologram
        // and removeHologram need an existing name. With duplicate names, the earliest added is
        // used.
        return holograms.stream().filter(h -> h.getHoloName().equalsIgnoreCase(name)).findFirst().get();
    }

    private void removeFromList(String holoName) {
        this.holograms.remove(getHologramByName(holoName));
    }

    public void removeHologram(String name) {
        Hologram hologram = getHologramByName(name);
        // Hologram.remove already delists itself through the static handler, so the next line
        // usually finds nothing left to remove.
        hologram.remove();
        this.holograms.remove(hologram);
    }

    public void removeAll() {
        // Iterates a copy because each Hologram.remove takes itself out of holograms, which would
        // change the list while it is being walked.
        new ArrayList<>(holograms).stream().forEach(Hologram::remove);
        this.holograms.clear();
    }

    public List<Hologram> getHolograms() {
        return holograms;
    }

    public class Hologram {
        private LocalLocation location;
        private String holoName;
        private String holoText;
        private UUID armorStandUUID;
        private ArmorStand armorStand = null;

        public Hologram(Location loc, String name) {
            this.holoName = name;
            ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);

            if (stand == null) {
                return; // we bug out.
            }

            stand.setVisible(false);
            // Marker mode gives the stand a minimal hitbox, and with invisibility and no collision
            // only its custom name shows.
            stand.setMarker(true);
            stand.setCollidable(false);
            armorStand = stand;
            armorStandUUID = stand.getUniqueId();
            // The stored location comes from the spawned stand, not from the requested location.
            location = new LocalLocation(stand.getLocation());
        }

        public String getHoloName() {
            return holoName;
        }

        public Hologram setText(String text) {
            this.armorStand.setCustomName(text);
            this.armorStand.setCustomNameVisible(true);
            this.holoText = text;
            return this;
        }

        public ArmorStand getArmorStand() {
            // The chunk is loaded first so that the stand, or a replacement found nearby, is
            // present in the world.
            location.getChunk().load(true);
            location.getWorld().loadChunk(location.getChunk());

            // When the held stand is dead, armor stands within one block are searched for the
            // saved UUID. If none matches, the old reference is kept.
            if (armorStand.isDead()) {
                this.armorStand = location
                        .getNearbyEntities(1.0D, 1.0D, 1.0D)
                        .stream()
                        .filter(ent -> (ent instanceof ArmorStand) && ent.getUniqueId().equals(armorStandUUID))
                        .map(ent -> (ArmorStand) ent)
                        .findFirst()
                        .orElse(this.armorStand);
            }

            return this.armorStand;
        }

        public void remove() {
            this.getArmorStand().remove();
            // The reference is cleared before the hologram is delisted by name.
            this.armorStand = null;

            handler.removeFromList(holoName);
        }

        public LocalLocation getLocation() {
            return location;
        }
    }
}
