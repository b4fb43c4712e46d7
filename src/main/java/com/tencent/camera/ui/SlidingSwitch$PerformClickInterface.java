package com.tencent.camera.ui;

import android.view.View;

/**
 * Notified with the switch's new checked state after an animated slide finishes.
 */
public interface SlidingSwitch$PerformClickInterface {
    void onStateChanged(View view, boolean z);
}
