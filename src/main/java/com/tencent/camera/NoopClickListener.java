package com.tencent.camera;

import android.content.DialogInterface;

/**
 * Dialog button handler that deliberately does nothing when clicked.
 */
class NoopClickListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    NoopClickListener(CameraActivity paramCameraActivity) {
        activity = paramCameraActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
