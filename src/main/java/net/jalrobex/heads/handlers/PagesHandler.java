/*
 * Keeps one PageStatus per player UUID, created on first lookup and discarded on request, so menus
 * can reopen the category, page and query a player last viewed.
 */
package net.jalrobex.heads.handlers;

import java.util.HashMap;
import java.util.UUID;

import net.jalrobex.heads.objects.PageStatus;

public class PagesHandler {

    private final HashMap<UUID, PageStatus> pageStatusMap = new HashMap<>();

    public PagesHandler() {

    }

    public PageStatus getPageStatus(UUID uuid) {
        return pageStatusMap.computeIfAbsent(uuid, (s)->new PageStatus(uuid));
    }

    public void clearPageStatus(UUID uuid) {
        pageStatusMap.remove(uuid);
    }
}
