package com.tencent.camera;

import android.location.Location;

/**
 * What CameraManager2 tells the preview view that listens to it.
 */
public interface CameraListener {
    /** The camera was opened (success) or could not be. */
    void onFocusResult(int cameraId, boolean success);

    /** The preview started (success) or could not. */
    void onFocusModeChanged(boolean success);

    /** The shutter fired. */
    void onCameraReady();

    void onPictureTaken(byte[] jpegData, int width, int height, Location location);

    /** A smooth zoom step reached value; stopped on its last step. */
    void onCameraOpened(int value, boolean stopped);

    /** The camera reported this error. */
    void onZoomChanged(int error);

    /** Focus state: 1 focusing, 3 focused, 4 failed. */
    void onCameraStatus(int status);

    void onPreviewFrame(byte[] data);
}
