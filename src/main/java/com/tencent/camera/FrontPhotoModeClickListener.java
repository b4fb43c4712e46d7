package com.tencent.camera;

import android.view.View;

/**
 * Photo direction of the front camera: the panel closes and the photo module takes a photo to set
 * its rotation on.
 */
class FrontPhotoModeClickListener implements View.OnClickListener {
    final CameraSettingsPanel panel;

    FrontPhotoModeClickListener(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.module instanceof CameraModule3) {
            panel.closeSettings();
            // Through the controller's handler, which first sets the direction views up.
            ((CameraModule3) panel.activity.currentModule).cameraOrientationHandler.getHandler().sendEmptyMessage(19);
        }
    }
}
