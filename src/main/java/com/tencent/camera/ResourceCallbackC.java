/*
 * Timed resource task that delivers note data. Each tick stops the pop resource and passes the
 * NoteInfo to onNoteLoaded. Step numbers have no effect.
 */
package com.tencent.camera;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.timing.PrimaryResourceTask;

class ResourceCallbackC extends PrimaryResourceTask {

    final CameraModule3 owner;

    ResourceCallbackC(CameraModule3 cameraModule) {
        owner = cameraModule;
    }

    @Override
    protected void onTick(Object result) {
        // The cast expects a NoteInfo. Any other result type throws ClassCastException.
        NoteInfo info = (NoteInfo) result;
        handleResult(info);
    }

    protected void handleResult(NoteInfo info) {
        ResourceManager.getPopRes().stop();
        owner.onNoteLoaded(info);
    }

    @Override
    protected void onStep(int i) {
    }
}
