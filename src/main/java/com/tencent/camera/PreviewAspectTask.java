/*
 * Sets the preview frame's aspect ratio to width over height, computed in double so it is not
 * truncated. For example, 1280x720 gives about 1.78. Nothing happens when the frame or the size is
 * null.
 */
package com.tencent.camera;

import android.hardware.Camera;

class PreviewAspectTask implements Runnable {

    final CameraModule3 owner;
    final Camera.Size previewSize;

    PreviewAspectTask(CameraModule3 cameraActivity, Camera.Size size) {

        owner = cameraActivity;
        previewSize = size;
    }

    @Override
    public void run() {
        if (owner.previewFrame != null && previewSize != null) {
            owner.previewFrame.setAspectRatio(
                    (double) previewSize.width / previewSize.height);
        }
    }
}
