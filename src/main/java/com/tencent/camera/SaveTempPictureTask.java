/*
 * Processes the module's output URI through AppSystemUtils while holding the module's monitor.
 * When the URI is null, nothing happens.
 */
package com.tencent.camera;

import com.tencent.camera.tool.AppSystemUtils;

class SaveTempPictureTask implements Runnable {

    final CameraModule3 owner;

    SaveTempPictureTask(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    public void run() {
        synchronized (owner) {
            if (owner.outputUri != null) {
                AppSystemUtils.processOutputUri(owner.cameraActivity, owner.outputUri);
            }
        }
    }
}
