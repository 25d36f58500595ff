/*
 * Turns a player's next chat line into a head search. start puts the player's UUID on the
 * searchers list and closes their inventory so they can type. The next chat message from that
 * player consumes the entry and is hidden from chat. It then either ends the search on "cancel" or
 * opens page 1 of the SEARCH category with the message as the query, scheduled back onto the
 * server's main thread.
 */
package net.jalrobex.heads.handlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.objects.HeadCategory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SearchHandler implements Listener {

    public List<UUID> searchers;

    public SearchHandler(JavaPlugin plugin) {
        // Chat events remove entries off the main thread, so the list is synchronized.
        this.searchers = Collections.synchronizedList(new ArrayList<>());

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public List<UUID> getSearchers() {
        return searchers;
    }

    public boolean isSearching(UUID uuid) {
        return searchers.contains(uuid);
    }

    public boolean remove(UUID uuid) {
        return this.searchers.remove(uuid);
    }

    public void start(Player p) {
        this.searchers.add(p.getUniqueId());
        p.sendMessage(Core.getLocaleHandler().getString("search.message"));
        // Closing the inventory leaves the player free to type the query in chat.
        p.closeInventory();
    }

    @EventHandler (ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        if (e.isCancelled()) return;

        Player p = e.getPlayer();
        // remove returns true only if the UUID was listed, so each start captures exactly one chat
        // message and other players' chat passes through untouched.
        if (!this.searchers.remove(p.getUniqueId())) return;
        
        e.setCancelled(true);
        String msg = e.getMessage();
        // The raw text is cleared as well as cancelled, so other listeners that ignore
        // cancellation see no query text.
        e.setMessage("");
        // The match ignores case, so "Cancel" or "CANCEL" also aborts without opening a menu.
        if (msg.equalsIgnoreCase("cancel")) {
            p.sendMessage(Core.getLocaleHandler().getString("search.cancelled"));
            return;
        }

        // open inventory
        Bukkit.getScheduler().runTask(Core.getInstance(), ()-> Core.getHeadListMenu().open(p, HeadCategory.SEARCH, 1, msg));
    }

}
