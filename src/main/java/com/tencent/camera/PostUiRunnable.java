/*
 * Runnable that moves the activity's hideRunnable onto the UI thread when run.
 */
package com.tencent.camera;

class PostUiRunnable implements Runnable {

    final CameraActivity activity;

    PostUiRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	activity.runOnUiThread(activity.hideRunnable);
    }
}
