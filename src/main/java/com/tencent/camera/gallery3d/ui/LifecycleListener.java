/*
 * Callback contract for objects that react to start, stop and destroy events.
 */
package com.tencent.camera.gallery3d.ui;

public interface LifecycleListener {
    void onDestroy();

    void onStart();

    void onStop();
}
