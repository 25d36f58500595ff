/*
 * Handles clicks in the menu for a single head, whose items carry the head id under
 * selectedHeadMenu. A "buy_N" action charges N times the category price and gives N skulls.
 * switch_viewed_head charges once to retexture the skull block the player looks at. This needs a
 * permission, a skull within 5 blocks and a synthetic break event that nothing cancels.
 * favorite_head toggles the favourite and reopens the menu, and go_back restores the last head
 * list page.
 */
package net.jalrobex.heads.listeners;

import java.text.NumberFormat;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;
import net.jalrobex.heads.utils.SkullCreator;
import net.jalrobex.utils.ASManager;
import net.jalrobex.utils.nbt.NBTapi;
import net.jalrobex.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SelectedHeadMenuClick implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getClickedInventory() == null) return;

        ItemStack item = e.getCurrentItem();
        if (item == null) return;

        if (!NBTapi.contains("selectedHeadMenu", item)) return;

        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        String action = NBTapi.get("action", item);
        // The id is resolved before the action, so every branch works on the same cached head.
        CachedHead head = Core.getHeadsHandler().matchHeadFromId(Integer.parseInt(NBTapi.get("selectedHeadMenu", item)));

        if (action.startsWith("buy_")) {

            // For "buy_16" the split yields "" and "16", so amount is 16.
            int amount = ASManager.parseInt(action.split("buy_")[1]);

            // The total is the per-head category price times the stack size: 16 heads at 50 each
            // cost 800.
            long price = amount * Core.getEconomyHandler().getPrice(HeadCategory.fromValue(head.getCategory()));
            // Nothing is given unless pay reports success, so a player who cannot afford the total
            // gets only the message.
            if (!Core.getEconomyHandler().pay(p, price, head)) {
                p.sendMessage(Core.getLocaleHandler().getString("commands.cantAfford"));
                return;
            }
            p.sendMessage(head.parsePlaceholders(Core.getLocaleHandler().getString("commands.bought")
                    .replace("%price%", NumberFormat.getCurrencyInstance().format(price))));

            ItemStack bought = head.createSkull();
            // One skull is built and its stack size set, rather than giving amount separate items.
            bought.setAmount(amount);
            ASManager.giveItem(p, bought);

        } else if (action.equalsIgnoreCase("switch_viewed_head")) {

            if (!p.hasPermission("advancedheads.switch")) {
                p.sendMessage(Core.getLocaleHandler().getString("commands.noPermission"));
                return;
            }

            // target block lookup differs between server versions
            Block b;
            // From 1.19 the call passes null for the transparent-material set; older versions use
            // the single-argument overload with the same 5-block range.
            if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_19_R1))
                b = p.getTargetBlock(null, 5);
            else b = p.getTargetBlock(5);

            // Only a block whose state is a skull counts as a head; a piston head does not.
            if (b == null || !(b.getState() instanceof Skull)) {
                p.sendMessage(Core.getLocaleHandler().getString("selectedHeadMenu.switchBlock.notAHead"));
                return;
            }
            // Firing a break event lets protection plugins veto the edit, and this happens before
            // payment, so a refused edit costs nothing.
            BlockBreakEvent event = new BlockBreakEvent(b, p);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                p.sendMessage(Core.getLocaleHandler().getString("selectedHeadMenu.switchBlock.cantEdit"));
                return;
            }

            // A switch is charged as one head at the category price, whatever is shown in the buy
            // buttons.
            long price = Core.getEconomyHandler().getPrice(HeadCategory.fromValue(head.getCategory()));
            if (!Core.getEconomyHandler().pay(p, price, head)) {
                p.sendMessage(Core.getLocaleHandler().getString("commands.cantAfford"));
                return;
            }
            p.sendMessage(head.parsePlaceholders(Core.getLocaleHandler().getString("commands.bought")
                    .replace("%price%", NumberFormat.getCurrencyInstance().format(price))));

            // The rotation is read before the texture is replaced and written back afterwards, so
            // the new head faces the same way as the old one.
            BlockFace face = ((Skull)b.getState()).getRotation();
            SkullCreator.blockWithBase64(b, head.getBase64());
            // The state is fetched again after blockWithBase64 so the rotation is applied to the
            // block as it now is.
            Skull skull = (Skull) b.getState();
            skull.setRotation(face);
            skull.update();

            p.closeInventory();
        } else if (action.equalsIgnoreCase("favorite_head")) {
            if (!p.hasPermission("advancedheads.favorites")) {
                p.sendMessage(Core.getLocaleHandler().getString("commands.noPermission"));
                return;
            }
            Core.getUserDataHandler().getUserData(p.getUniqueId()).toggleFavorite(head.getId());
            // Reopening rebuilds the menu so the is-favourite placeholder shows the toggled value.
            Core.getSelectedHeadMenu().open(p, head);
        } else if (action.equalsIgnoreCase("go_back")) {
            // openLast uses the category and page stored in PagesHandler when the list was last
            // opened.
            Core.getHeadListMenu().openLast(p);
        }
    }
}
