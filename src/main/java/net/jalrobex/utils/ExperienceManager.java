package net.jalrobex.utils;

import org.bukkit.entity.Player;

/**
 * A player's total experience points, counted from the level and the progress towards the next
 * one, as Minecraft 1.8 and later count them.
 */
public class ExperienceManager {

    private final Player player;

    public ExperienceManager(Player player) {
        this.player = player;
    }

    public int getTotalExperience() {
        int level = player.getLevel();
        return getExpAtLevel(level) + Math.round(player.getExp() * getExpToNextLevel(level));
    }

    public void setTotalExperience(int exp) {
        int level = 0;
        while (getExpAtLevel(level + 1) <= exp) {
            level++;
        }
        player.setLevel(level);
        player.setExp((float) (exp - getExpAtLevel(level)) / getExpToNextLevel(level));
    }

    /**
     * Points needed from level 0 to reach the level.
     */
    private static int getExpAtLevel(int level) {
        if (level <= 16) {
            return level * level + 6 * level;
        }
        if (level <= 31) {
            return (int) (2.5 * level * level - 40.5 * level + 360);
        }
        return (int) (4.5 * level * level - 162.5 * level + 2220);
    }

    private static int getExpToNextLevel(int level) {
        return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158;
    }
}
