package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLView;

/** A page's content view that knows whether the page's data is still loading. */
class LoadingContentView extends GLView {
    boolean loading;
    int scrollPosition;

    void startLoading() {
        loading = true;
        invalidate();
    }

    void finishLoading() {
        loading = false;
        invalidate();
    }

    void setScrollPosition(int position) {
        scrollPosition = position;
        invalidate();
    }
}
