// Stand-in for the Paper 1.20 API (org.bukkit.command.CommandSender): who runs a command.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);

    @Deprecated
    default void sendMessage(BaseComponent component) {
        spigot().sendMessage(component);
    }

    String getName();

    boolean isOp();

    boolean hasPermission(String name);

    Spigot spigot();

    class Spigot {
        @Deprecated
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
