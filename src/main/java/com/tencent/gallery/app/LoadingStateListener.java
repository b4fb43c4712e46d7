package com.tencent.gallery.app;

/** Hears an album loader start and finish. */
public interface LoadingStateListener {
    void onLoadingStarted();

    void onLoadingFinished(boolean loadingFailed);
}
