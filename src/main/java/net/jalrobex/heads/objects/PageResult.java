/*
 * Pairs one page of heads with the total page count, so a caller can show the slice and know the
 * page bounds.
 */
package net.jalrobex.heads.objects;

import java.util.List;

public class PageResult {
    private final List<CachedHead> headList;
    private final int maxPages;

    public PageResult(List<CachedHead> headList, int maxPages) {
        this.headList = headList;
        this.maxPages = maxPages;
    }

    public int getMaxPages() {
        return maxPages;
    }

    public List<CachedHead> getHeadList() {
        return headList;
    }
}
