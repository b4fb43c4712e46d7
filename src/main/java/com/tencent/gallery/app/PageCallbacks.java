package com.tencent.gallery.app;

/** Hears a page's data load start and end. */
public interface PageCallbacks {
    void onLoadStarted();

    void onLoadFinished(boolean loadingFailed);
}
