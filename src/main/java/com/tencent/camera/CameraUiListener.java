/*
 * Single callback, onControllerCreated. CameraModule extends this interface, so every camera mode
 * receives the call.
 */
package com.tencent.camera;

public interface CameraUiListener {
    void onControllerCreated();
}
