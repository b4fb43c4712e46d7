package com.tencent.camera;

import android.view.View;

/**
 * Preview direction of the back camera: the photo module shows the preview direction panel.
 */
class BackPhotoDirectionClickListener implements View.OnClickListener {
    final CameraSettingsPanel panel;

    BackPhotoDirectionClickListener(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.module instanceof CameraModule3) {
            panel.closeSettings();
            // Through the controller's handler, which first sets the direction views up.
            ((CameraModule3) panel.activity.currentModule).cameraOrientationHandler.getHandler().sendEmptyMessage(23);
        }
    }
}
