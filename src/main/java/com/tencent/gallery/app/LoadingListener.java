package com.tencent.gallery.app;

/** Hears a loader start and stop; loaded tells whether it got to the end. */
public interface LoadingListener {
    void onStartLoading();

    void onStopLoading(boolean loaded);
}
