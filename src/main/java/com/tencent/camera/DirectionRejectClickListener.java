package com.tencent.camera;

import android.view.View;

/**
 * "Wrong": turns the preview a further 90 degrees and stores it; the overlay stays for another
 * look.
 */
class DirectionRejectClickListener implements View.OnClickListener {
    final QQCamera camera;

    DirectionRejectClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        camera.previewView.rotateNextStep();
    }
}
