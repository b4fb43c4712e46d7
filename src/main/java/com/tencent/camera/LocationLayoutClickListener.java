package com.tencent.camera;

import android.view.View;

/**
 * The location badge of the watermark mode opens the location picker.
 */
class LocationLayoutClickListener implements View.OnClickListener {

    final CameraActivity activity;

    LocationLayoutClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showControlPanel();
    }
}
