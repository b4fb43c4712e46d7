package com.tencent.gallery.app.imp;

/**
 * The photo page's content: the item in focus, paged through the page's data. It keeps the
 * viewing state the page's helpers read (a transition running, loading, locked, zoom mode).
 */
class PhotoPagerView extends LoadingContentView {
    private final PhotoPage page;
    boolean inTransition;
    private boolean locked;
    private int viewMode;
    private float zoom = 1f;

    PhotoPagerView(PhotoPage page) {
        this.page = page;
    }

    /** A transition or a load is still running: the view is not to be switched now. */
    boolean isBusy() {
        return inTransition || loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    void resetZoom() {
        zoom = 1f;
        invalidate();
    }

    void switchMode(int mode) {
        viewMode = mode;
        locked = false;
        requestLayout();
    }

    boolean isEmpty() {
        return page.mediaSet.isEmpty();
    }

    /** Shows the item at index of the page's data. */
    void goToPage(int index) {
        page.mediaSet.setFocusId(index);
        page.showItem(page.mediaSet.getItem(0));
    }
}
