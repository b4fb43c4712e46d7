package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.SelectionManager;

/**
 * Keeps a page's items, the focus among them and its selection together, with the page's
 * loading state (bits set while a load runs) shown on its content view.
 */
class GalleryController {
    final PhotoDataModel mediaSet;
    final PhotoDataModel focusHolder;
    final SelectionManager selectionManager;
    final LoadingContentView loadingView;
    private int loadingState;

    GalleryController(PhotoDataModel mediaSet, SelectionManager selectionManager, LoadingContentView loadingView) {
        this.mediaSet = mediaSet;
        focusHolder = mediaSet;
        this.selectionManager = selectionManager;
        this.loadingView = loadingView;
    }

    void setLoadingState(int bit) {
        loadingState |= bit;
    }

    void clearLoadingState(int bit) {
        loadingState &= ~bit;
    }

    boolean isLoading() {
        return loadingState != 0;
    }
}
