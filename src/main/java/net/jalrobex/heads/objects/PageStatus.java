/*
 * Holds one player's browsing state. It starts on page 1, with no category and no last search text
 * until they are set.
 */
package net.jalrobex.heads.objects;

import java.util.UUID;

public class PageStatus {
    private int page = 1;
    private HeadCategory category = null;
    private String lastQuery = null;
    private final UUID player;

    public PageStatus(UUID u) {
        this.player = u;
    }

    public int getPage() {
        return page;
    }

    /**
     * Each setter returns this instance, so calls chain, for example setPage(2).setCategory(c).
     */
    public PageStatus setPage(int page) {
        this.page = page;
        return this;
    }

    public HeadCategory getCategory() {
        return category;
    }

    public PageStatus setCategory(HeadCategory category) {
        this.category = category;
        return this;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    public PageStatus setLastQuery(String lastQuery) {
        this.lastQuery = lastQuery;
        return this;
    }

    public UUID getPlayer() {
        return player;
    }
}
