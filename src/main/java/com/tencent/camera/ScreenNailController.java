package com.tencent.camera;

/**
 * The visibility that the camera screen asks for its screen nail while a mode switch fades the
 * preview out (CameraActivity.onCameraSwitch).
 */
class ScreenNailController {

    static int visibility;

    static void setVisibility(int value) {
        visibility = value;
    }
}
