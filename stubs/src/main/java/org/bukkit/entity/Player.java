// Stand-in for the Paper 1.20 API (org.bukkit.entity.Player).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    int getLevel();

    void setLevel(int level);

    /**
     * The progress towards the next level, from 0 to 1.
     */
    float getExp();

    void setExp(float exp);

    void chat(String msg);

    boolean performCommand(String command);

    @Override
    Spigot spigot();

    class Spigot extends CommandSender.Spigot {
    }
}
