package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLView;

/**
 * The photo page's content: the item in focus, paged through the page's data. It keeps the
 * viewing state the page's helpers read (a transition running, loading, locked, zoom mode).
 */
class PhotoPagerView extends GLView {
    static final int MODE_PAGE = 0;
    static final int MODE_FILMSTRIP = 1;

    private final PhotoPage page;
    boolean inTransition;
    private boolean loading;
    private boolean locked;
    private int viewMode = MODE_PAGE;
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

    void startLoading() {
        setLoading(true);
    }

    void finishLoading() {
        setLoading(false);
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    boolean isLocked() {
        return locked;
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

    int getMode() {
        return viewMode;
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
