/*
 * Finishes the given camera activity when the view it is attached to is clicked.
 */
package com.tencent.camera;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CameraActivity activity;

    FinishClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
