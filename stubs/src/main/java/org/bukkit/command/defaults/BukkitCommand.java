// Stand-in for the Paper 1.20 API (org.bukkit.command.defaults.BukkitCommand).
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {
    protected BukkitCommand(String name) {
        super(name);
    }
}
