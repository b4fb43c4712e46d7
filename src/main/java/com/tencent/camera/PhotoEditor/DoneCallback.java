package com.tencent.camera.PhotoEditor;

/**
 * Told when a piece of editor work (a render, an action, a load) has finished.
 */
public interface DoneCallback {
    void onDone();
}
