/*
 * Routes the heads command to a menu, a subcommand or the help text. With no arguments, a player
 * reopens their last page or gets the main menu, while any other sender gets the help text.
 * Otherwise the first argument picks help, search, info, reload or give, and each is matched
 * together with its own permission. A subcommand the sender may not use, or an unknown word, falls
 * through to the help menu. Every branch works through handlers and menus reached from Core: the
 * heads handler for lookups, the menus for display and the locale handler for messages.
 */
package net.jalrobex.heads.commands;

import java.util.List;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.heads.objects.PageStatus;
import net.jalrobex.utils.ASManager;
import net.jalrobex.utils.fanciful.FancyMessage;
import net.jalrobex.utils.nbt.NBTapi;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AdvancedHeadsCommand extends BukkitCommand {

    /**
     * The usage message is "/" followed by the name. The permission stored here is checked in
     * execute only when permissionsEnabled is true.
     */
    public AdvancedHeadsCommand(String name, String desc, List<String> aliases, boolean permissionsEnabled, String permission) {
        super(name);
        this.description = desc;
        this.usageMessage = "/" + name;
        this.setAliases(aliases);
        this.permissionsEnabled = permissionsEnabled;
        this.permission = permission;
    }

    /**
     * This is static, so it is shared by every instance, and execute returns false until it is set
     * to a non-null value.
     */
    public static String name = null;
    private final boolean permissionsEnabled;
    private final String permission;

    @Override
    public boolean execute(CommandSender sender, String lbl, String[] args) {
        if (name == null) return false;

        // Operators skip this check, and when permissions are disabled every sender passes it.
        if (!sender.isOp() && permissionsEnabled) {
            if (!sender.hasPermission(permission)) {
                sender.sendMessage(Core.getLocaleHandler().getString("commands.noPermission"));
                return true;
            }
        }
        if (args.length == 0 && sender instanceof Player) {
            Player p = (Player) sender;
            // The remembered page is reopened before the loaded check below, so a player with a
            // stored category skips that check.
            if(Core.getInstance().getConfig().getBoolean("settings.remember-opened-page")) {
                PageStatus status = Core.getPagesHandler().getPageStatus(p.getUniqueId());
                if(status.getCategory() != null) {
                    Core.getHeadListMenu().openLast(p);
                    return true;
                }

            }

            // The main menu shows downloaded heads, so until HeadsHandler.init's background task
            // finishes, the player only gets the not-loaded message.
            if(! Core.getHeadsHandler().hasLoaded()) {
                p.sendMessage(Core.getLocaleHandler().getString("commands.notLoaded"));
                return true;
            }

            Core.getMainMenu().open(p);
            return true;
        }
        // Only non-player senders reach this point with no arguments, because players returned
        // above.
        if (args.length == 0) {
            displayHelpMenu(sender, args);
            return true;
        }

        String arg = args[0];
        if (arg.equalsIgnoreCase("help")) {
            displayHelpMenu(sender, args);
            return true;
        }
        // Sender type and permission are part of the match, so a console or a player without the
        // permission falls through to the help menu. Only args[1] becomes the query, so "search
        // red wool" searches for "red".
        if (arg.equalsIgnoreCase("search") && sender instanceof Player && sender.hasPermission("advancedheads.search")) {
            if (args.length < 2) {
                sender.sendMessage(color("&cUsage: /" + lbl + " search <query>"));
                return true;
            }
            String text = args[1];
            Core.getHeadListMenu().open(((Player) sender), HeadCategory.SEARCH, 1,text);

            return true;
        }
        if (arg.equalsIgnoreCase("info") && sender instanceof Player && sender.hasPermission("advancedheads.info")) {
            // The head id is read from the advancedHeads NBT tag of the item in the main hand.
            ItemStack item = ((Player) sender).getInventory().getItemInMainHand();
            // A head whose id is no longer in the database is not valid either.
            CachedHead head = NBTapi.contains("advancedHeads", item) ? Core.getHeadsHandler().matchHeadFromId(Integer.parseInt(NBTapi.get("advancedHeads",item))) : null;
            if (head == null) {
                sender.sendMessage(color("&6[AdvancedHeads]&r This is not a valid Advanced Head!"));
                return true;
            }
            sender.sendMessage(color("&6[AdvancedHeads] &7--- &e Information about this head &7---"));

            // SUGGEST_COMMAND puts the value into the player's chat box, which is how "click to
            // copy" works. The name line has no hover text, while the ID and Base64 lines have one
            // and are sent through spigot().
            TextComponent headName = new TextComponent(color("&7- &aName: &f" + head.getHeadName() + " &7(click to copy)"));
            headName.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, head.getHeadName()));
            ((Player)sender).sendMessage(headName);

            TextComponent headId = new TextComponent(color("&7- &aID: &f" + head.getId() + " &7(click to copy)"));
            headId.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, head.getId() + ""));
            headId.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder(color("&aClick here to &lCOPY&a this value")).create()));
            ((Player)sender).spigot().sendMessage(headId);

            TextComponent base64 = new TextComponent(color("&7- &aBase64: &f" + head.getBase64() + " &7(click to copy)"));
            base64.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,head.getBase64()));
            base64.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,new ComponentBuilder(color("&aClick here to &lCOPY&a this value")).create()));
            ((Player)sender).spigot().sendMessage(base64);
            sender.sendMessage(color(" &7(!) &e&lCLICK&e on any value above to copy it to your clipboard."));

            return true;
        }
        // Core.reload is called directly, so the success message is sent only after it returns.
        if (arg.equalsIgnoreCase("reload") && sender.hasPermission("advancedheadsadmin.reload")) {
            sender.sendMessage(color("&6[AdvancedHeads]&r Reloading all configuration..."));
            Core.reload();
            sender.sendMessage(color("&6[AdvancedHeads]&r Reloaded the plugin &asuccessfully!"));
            return true;
        }
        if (arg.equalsIgnoreCase("give") && sender.hasPermission("advancedheadsadmin.give")) {
            // A user and a head id are required, and the amount is optional with a default of 1.
            if(args.length < 3) {
                sender.sendMessage(color("&cUsage: /" + lbl + " give <user> <head id> [amount]"));
                return true;
            }

            // Bukkit.getPlayer matches only online players, so an unknown name and an offline
            // player both get "Invalid player."
            if (Bukkit.getPlayer(args[1]) == null || !Bukkit.getPlayer(args[1]).isOnline()) {
                sender.sendMessage(color("&6[AdvancedHeads]&r &cInvalid player."));
                return true;
            }
            Player p = Bukkit.getPlayer(args[1]);

            int headId = ASManager.parseInt(args[2]);
            int amount = args.length > 3 ? ASManager.parseInt(args[3]) : 1;

            // An id that no loaded head has ends here with an error message.
            CachedHead head = Core.getHeadsHandler().matchHeadFromId(headId);
            if(head == null) {
                sender.sendMessage(color("&6[AdvancedHeads]&r &cInvalid head id: " + headId));
                return true;
            }
            ItemStack item = head.createSkull();
            item.setAmount(amount);
            p.getInventory().addItem(item);
            sender.sendMessage(color("&6[AdvancedHeads]&r &fGave &ax" + amount + " &fof &a" + head.getHeadName() + "&f to player &a" + p.getName()));
            return true;
        }
        // Unknown subcommands, and known ones the sender lacks permission for, end here.
        displayHelpMenu(sender, args);
        return true;
    }

    /**
     * Turns & codes into colour codes, so "&6" gives gold text.
     */
    private String color(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    /**
     * Every line is inside the Player check, so a console gets no output at all. The args
     * parameter is not read.
     */
    private void displayHelpMenu(CommandSender sender, String[] args) {
        if (sender instanceof Player) {
            new FancyMessage(color("&f[<] &8+-------< &6&lAdvancedHeads &f(Page 1/1) &8>-------+ &f[>]"))
                    .send(sender);
            // The total comes from HeadsHandler.getCount and is rounded by
            // ASManager.getRoughNumber.
            new FancyMessage(color(" &7Over &e" + ASManager.getRoughNumber(Core.getHeadsHandler().getCount()) + " heads&7 available in our database."))
                    .send(sender);
            new FancyMessage(" ")
                    .send(sender);
            // The tooltips only display permission names. The permission checks themselves are in
            // execute, and this section only needs advancedheads.help.
            if (sender.hasPermission("advancedheads.help")) {
                new FancyMessage(color("  &f/advancedheads &7- &eOpen Heads Menu"))
                        .suggest("/advancedheads")
                        .tooltip(color("&8 &ePermission: &7advancedheads.menu"))
                        .send(sender);
                new FancyMessage(color("  &f/heads search <query> &7- &eSearch for heads"))
                        .suggest("/heads search ")
                        .tooltip(color("&8 &ePermission: &7advancedheads.search"))
                        .send(sender);
                new FancyMessage(color("  &f/heads info &7- &eGet information about held head"))
                        .suggest("/heads info")
                        .tooltip(color("&8 &ePermission: &7advancedheads.info"))
                        .send(sender);
            }
            // The admin lines, the legend for argument brackets and the tip are shown only with
            // advancedheadsadmin.help.
            if (sender.hasPermission("advancedheadsadmin.help")) {
                new FancyMessage(color("  &f/heads reload &7- &eReload all configuration"))
                        .suggest("/heads reload")
                        .tooltip(color("&8 &ePermission: &7advancedheadsadmin.reload"))
                        .send(sender);
                new FancyMessage(color("  &f/heads give &2<user> <head id> &9[amount] &7- &eGive heads to player"))
                        .suggest("/heads give <user> <head id> [amount]")
                        .tooltip(color("&8 &ePermission: &7advancedheadsadmin.give"))
                        .send(sender);
                new FancyMessage(" ")
                        .send(sender);
                new FancyMessage(color("  &2<> &f- Required Arguments&7; &9[] &f- Optional Arguments"))
                        .send(sender);
                new FancyMessage(" ")
                        .send(sender);
                new FancyMessage(color("&7* TIP: You can hover/click commands to see more information."))
                        .send(sender);
            }


            // The footer repeats the header line.
            new FancyMessage(color("&f[<] &8+-------< &6&lAdvancedHeads &f(Page 1/1) &8>-------+ &f[>]"))
                    .send(sender);
        }
    }
}
