package com.tencent.gallery.app.imp;

/**
 * Holds the album page's reloads while an operation (delete, favourite) changes its items: the
 * page reloads once, when the last update ends.
 */
class AlbumItemTracker {
    private final AlbumPage page;
    private int updates;

    AlbumItemTracker(AlbumPage page) {
        this.page = page;
    }

    void beginUpdate() {
        updates++;
    }

    void endUpdate() {
        if (updates > 0 && --updates == 0) page.reloadData();
    }

    boolean isUpdating() {
        return updates > 0;
    }

    int size() {
        return page.items.size();
    }
}
