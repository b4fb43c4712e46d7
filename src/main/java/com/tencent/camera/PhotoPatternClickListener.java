package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Slides the photo-pattern panel up, closing any other popup first, or down when it is open.
 */
class PhotoPatternClickListener implements View.OnClickListener {
    final QQCamera camera;

    PhotoPatternClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        View panel = camera.photoPatternPanel;
        if (!camera.cameraReady || panel == null) {
            return;
        }
        if (panel.getVisibility() == View.VISIBLE) {
            camera.animateView(panel, R.anim.slide_out_down);
        } else {
            camera.dismissPopups(panel, false);
            camera.showView(panel, R.anim.slide_in_up);
        }
    }
}
