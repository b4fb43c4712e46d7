package com.tencent.camera.PhotoEditor;

/**
 * Receives the result object of a piece of editor work.
 */
public interface ObjectCallback {
    void onResult(Object result);
}
