package net.jalrobex.utils.fanciful;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;

/**
 * A chat line that can suggest a command on click and show a tooltip on hover.
 */
public class FancyMessage {

    private final TextComponent message;

    public FancyMessage(String text) {
        this.message = new TextComponent(TextComponent.fromLegacyText(text));
    }

    /**
     * Clicking the line puts the command into the player's chat box.
     */
    public FancyMessage suggest(String command) {
        message.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
        return this;
    }

    public FancyMessage tooltip(String text) {
        message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(text).create()));
        return this;
    }

    public void send(CommandSender sender) {
        sender.spigot().sendMessage(message);
    }
}
