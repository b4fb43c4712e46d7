/*
 * Runnable posted to the photo view after an image is processed; it sets the compare button's
 * background to the pressed or normal drawable to match the activity's compared flag when it runs.
 */
package com.tencent.camera;

import com.tencent.qqcamera.R;

class CompareBackgroundUpdater implements Runnable {
    final ProcessImageTask parentTask;

    CompareBackgroundUpdater(ProcessImageTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        if (this.parentTask.activity.compared) {
            this.parentTask.activity.compareText.setBackgroundResource(R.drawable.compare_image_pressed);
        } else {
            this.parentTask.activity.compareText.setBackgroundResource(R.drawable.compare_image_normal);
        }
    }
}
