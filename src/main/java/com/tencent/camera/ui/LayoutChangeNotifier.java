package com.tencent.camera.ui;

import android.view.View;

/**
 * A view that tells listeners when its layout changes.
 */
public interface LayoutChangeNotifier {
    interface Listener {
        void onLayoutChange(View view, int left, int top, int right, int bottom);
    }

    void addListener(Listener listener);
}
