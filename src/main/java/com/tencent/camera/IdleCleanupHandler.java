/*
 * Idle handler that runs ImageWriter cleanup when the message queue goes idle. Returning false
 * removes the handler, so it runs once for each time it is added.
 */
package com.tencent.camera;

import android.os.MessageQueue;

class IdleCleanupHandler implements MessageQueue.IdleHandler {

    IdleCleanupHandler(CameraModule3 cameraActivity) {
        owner = cameraActivity;
    }

    final CameraModule3 owner;

    @Override
    public boolean queueIdle() {
        ImageWriter.cleanUp();
        return false;
    }
}
