package com.tencent.camera;

import android.content.DialogInterface;

/**
 * Dialog button handler that returns the activity from the dialog state.
 */
class ActionClickListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    ActionClickListener(CameraActivity paramCameraActivity) {
        activity = paramCameraActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.resumeFromDialog();
    }
}
