package com.tencent.camera;

/**
 * Told which page the screen goes back to; RotateImageDialog and the back key in pick mode pass 0,
 * the camera preview.
 */
public interface ProgressCallback {
    void setIndex(int index);
}
