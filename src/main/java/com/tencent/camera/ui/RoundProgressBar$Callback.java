package com.tencent.camera.ui;

/**
 * Lets the owner react when a timed run ends and when the view is resized.
 */
public interface RoundProgressBar$Callback {
    void onFinished();

    void onSizeChanged(int i, int i2);
}
