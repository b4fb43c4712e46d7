package com.tencent.camera;

/**
 * Told by RoundProgressBar of each size change of the bar.
 */
public interface SizeListener {
    void onSizeChanged(int width, int height);
}
