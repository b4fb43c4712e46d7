/*
 * Callback that CameraProxy and its message handler call once the camera preview has started.
 */
package com.tencent.camera;

public interface BackPressListener {
    void onPreviewStarted();
}
