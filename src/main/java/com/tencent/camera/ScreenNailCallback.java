/*
 * Declares one callback that receives a CameraScreenNail when it is ready.
 */
package com.tencent.camera;

public interface ScreenNailCallback {
    public void onScreenNailReady(CameraScreenNail nail);
}
