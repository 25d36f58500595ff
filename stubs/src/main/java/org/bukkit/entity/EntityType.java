// Stand-in for the Paper 1.20 API (org.bukkit.entity.EntityType).
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND
}
