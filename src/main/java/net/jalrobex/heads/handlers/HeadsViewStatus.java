/*
 * Per-player record of the category, page and search query being viewed. Its setters return this
 * so calls can be chained, and HeadsHandler.getStatus creates one per UUID on first use.
 */
package net.jalrobex.heads.handlers;

import java.util.UUID;

import net.jalrobex.heads.objects.HeadCategory;

public class HeadsViewStatus {
    private UUID player;
    private HeadCategory viewingCategory;
    /**
     * Stays 0 until set, while the page methods in HeadsHandler count pages from 1.
     */
    private int currentPage;
    private String query;

    public String getQuery() {
        return query;
    }

    public HeadsViewStatus setQuery(String query) {
        this.query = query;
        return this;
    }

    public UUID getPlayer() {
        return player;
    }

    public HeadsViewStatus setPlayer(UUID player) {
        this.player = player;
        return this;
    }

    public HeadCategory getViewingCategory() {
        return viewingCategory;
    }

    public HeadsViewStatus setViewingCategory(HeadCategory viewingCategory) {
        this.viewingCategory = viewingCategory;
        return this;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public HeadsViewStatus setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }
}
