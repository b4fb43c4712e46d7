/*
 * Dialog button listener that does nothing when clicked.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    NoopClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
