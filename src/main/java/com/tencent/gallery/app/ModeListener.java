package com.tencent.gallery.app;

import com.tencent.gallery.data.Path2;

/** Hears the photo viewer's mode (0 a single photo, above 0 zoomed out), content and data changes. */
public interface ModeListener {
    void onModeChanged(int mode, Path2 path);

    void onContentChanged(boolean reload);

    void onScrollChanged();

    void onDataReady();
}
