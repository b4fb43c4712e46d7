package com.tencent.camera;

/**
 * Start-up work that waits until the screen is up: asks the activity's handler for message 1021,
 * which saves the preferences and starts crash reporting and user-action tracking.
 */
class DeferredTask implements Runnable {

    final CameraActivity activity;

    DeferredTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1021);
    }
}
