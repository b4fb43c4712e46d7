/*
 * Dialog click listener that hands control back to the camera activity through resumeFromDialog,
 * whichever button was pressed.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    ActionClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resumeFromDialog();
    }
}
