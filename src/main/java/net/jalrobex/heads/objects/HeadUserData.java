/*
 * Keeps one player's favourite head ids as strings, backed by a data file named after the player's
 * UUID under data/. The constructor loads the "favorites" list. Changes live only in that list
 * until save writes it into the config and calls the parent save.
 */
package net.jalrobex.heads.objects;

import java.util.List;
import java.util.UUID;

import net.jalrobex.heads.Core;
import net.jalrobex.utils.DataHandler;

public class HeadUserData extends DataHandler {
    private UUID user;
    private List<String> favoriteHeads;

    public HeadUserData(UUID user) {
        super("data/" + user.toString(), Core.getInstance(), true);
        this.user = user;
        load();
    }

    private void load() {
        this.favoriteHeads = getStringList("favorites");
    }

    public List<String> getFavoriteHeads() {
        return favoriteHeads;
    }

    public boolean isFavorite(String head) {
        return getFavoriteHeads().contains(head);
    }

    public boolean isFavorite(int head) {
        // Ids are stored as strings, so 7 is looked up as "7".
        return getFavoriteHeads().contains(head + "");
    }

    public void addFavorite(String head) {
        // This does not save; callers decide when to call save.
        favoriteHeads.add(head);
    }

    public void addFavorite(int head) {
        favoriteHeads.add(head + "");
    }

    public UUID getUser() {
        return this.user;
    }

    @Override
    public void save() {
        getConfig().set("favorites", favoriteHeads);
        super.save();
    }

    // return isFavorite
    public boolean toggleFavorite(int id) {
        String idString = id+"";
        // remove(Object) drops the first matching string. Toggling 7 while "7" is listed returns
        // false; otherwise "7" is appended, saved, and true is returned.
        if(favoriteHeads.remove(idString)) {
            // was removed
            return false;
        } else {
            favoriteHeads.add(idString);
            save();
            return true;
        }
    }
}
