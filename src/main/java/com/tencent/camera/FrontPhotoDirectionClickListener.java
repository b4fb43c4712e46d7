package com.tencent.camera;

import android.view.View;

/**
 * Preview direction of the front camera: the photo module shows the preview direction panel.
 */
class FrontPhotoDirectionClickListener implements View.OnClickListener {
    final CameraSettingsPanel panel;

    FrontPhotoDirectionClickListener(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.module instanceof CameraModule3) {
            ((CameraModule3) panel.module).cameraOrientationHandler.handler.sendEmptyMessage(22);
        }
    }
}
