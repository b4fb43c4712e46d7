package com.tencent.camera;

import android.view.View;

/**
 * "Right": the preview stands the right way up, so its rotation is stored and the overlay closes.
 */
class DirectionConfirmClickListener implements View.OnClickListener {
    final QQCamera camera;

    DirectionConfirmClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        camera.previewView.saveRotation();
        camera.previewDirectionView.setVisibility(View.GONE);
    }
}
