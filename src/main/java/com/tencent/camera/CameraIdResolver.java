package com.tencent.camera;

/**
 * The camera a start opens when its caller names none.
 */
class CameraIdResolver {

    /** The back camera; with no back camera, the first one. */
    static int getDefaultCameraId(CameraSettings settings) {
        int backId = CameraHolder.getInstance().getBackCameraId();
        return backId != -1 ? backId : 0;
    }
}
