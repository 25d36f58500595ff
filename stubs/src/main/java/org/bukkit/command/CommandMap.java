// Stand-in for the Paper 1.20 API (org.bukkit.command.CommandMap): the server's commands by label.
package org.bukkit.command;

public interface CommandMap {
    /**
     * Registers the command under its name and aliases, and under "fallbackPrefix:label" each.
     */
    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String commandLine);

    Command getCommand(String name);
}
