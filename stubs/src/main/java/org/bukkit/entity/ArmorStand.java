// Stand-in for the Paper 1.20 API (org.bukkit.entity.ArmorStand).
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    void setVisible(boolean visible);

    void setMarker(boolean marker);
}
