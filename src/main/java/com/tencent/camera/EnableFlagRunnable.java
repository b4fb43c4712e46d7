/*
 * Task that sets the camera activity's resumed flag to true when run.
 */
package com.tencent.camera;

class EnableFlagRunnable implements Runnable {

    final SettingsClickListener owner;

    EnableFlagRunnable(SettingsClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        this.owner.activity.resumed = true;
    }
}
