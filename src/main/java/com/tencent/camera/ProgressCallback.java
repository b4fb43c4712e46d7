package com.tencent.camera;

/**
 * Told by a RoundProgressBar of its size and of the end of a timed run, and by RotateImageDialog
 * which page the screen goes back to (0, the camera preview, as the back key in pick mode).
 */
public interface ProgressCallback {
    void setIndex(int index);

    void onPreviewSizeChanged(int height, int width);

    /** The bar's timed run reached its end. */
    void onTouchTipDismissed();
}
