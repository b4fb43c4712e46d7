package com.tencent.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;

/**
 * What CameraPreviewView and its variants tell the screen that hosts them (QQCamera).
 */
public interface PreviewCallback {
    /** The opened camera's parameters, to be configured before the preview starts. */
    void onParametersReady(Camera.Parameters params, int cameraIndex);

    void onFirstInitialize();

    void onSecondInitialize();

    /** A capture: the JPEG, the full and the scaled bitmap (null when only the JPEG is kept), the GL size and where it was taken. */
    void onPhotoCaptured(byte[] jpegData, Bitmap bitmap, Bitmap scaledBitmap,
            int openglWidth, int openglHeight, Location location);

    /** The capture could not be decoded: back to the preview. */
    void onPreviewDone();

    /** The captured picture was hidden; update tells whether the album changed. */
    void onSwitchModeChanged(boolean update);

    void onFrameAvailable(Bitmap bitmap);

    void onDegreeChanged(int degree);

    void onFocusStateChanged(int state);

    void onZoomCompleted(int value, boolean stopped);

    /** The free storage level, in bytes. */
    void onTick(long time);

    /** Asks whether the picture orientation should be fixed. */
    void showResetDialog();

    boolean isPickMode();

    boolean isPendingSave();
}
