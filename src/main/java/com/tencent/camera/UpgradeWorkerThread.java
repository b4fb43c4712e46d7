package com.tencent.camera;

/**
 * Started on the first main launch after a version change: carries the favourite filters over
 * to the new filter database, off the UI thread.
 */
class UpgradeWorkerThread extends Thread {

    final CameraActivity activity;

    UpgradeWorkerThread(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.syncFilterPreferences();
    }
}
