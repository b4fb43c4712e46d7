package com.tencent.gallery.app.imp;

import com.tencent.gallery.data.MediaItem;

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

    private final PageListener pageListener;

    PhotoPagerView(PhotoPage page) {
        this.page = page;
        pageListener = new GalleryPageListener(page);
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
        MediaItem item = page.mediaSet.getItem(0);
        page.modeListener.onModeChanged(mode, item == null ? null : item.getPath());
    }

    boolean isEmpty() {
        return page.mediaSet.isEmpty();
    }

    /** Shows the item at index of the page's data. */
    void goToPage(int index) {
        int from = page.mediaSet.getCurrentIndex();
        pageListener.onSwipeStart();
        page.mediaSet.setFocusId(index);
        page.showItem(page.mediaSet.getItem(0));
        pageListener.onPageSelected(index);
        pageListener.onSwipeEnd(index > from);
    }
}
