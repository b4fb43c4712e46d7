package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Opens the settings container over the preview, closing any other popup first, or closes it
 * when it is open; with no settings panel to fill it, the settings bar is shown instead, or closed
 * when it is open.
 */
class SettingButtonClickListener implements View.OnClickListener {
    final QQCamera camera;

    SettingButtonClickListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        if (!camera.cameraReady) {
            return;
        }
        if (camera.settingContainer.getVisibility() == View.VISIBLE) {
            camera.hidePanel();
        } else if (camera.settingsPanel == null && camera.previewController != null
                && camera.previewController.isOpened()) {
            camera.previewController.close();
        } else if (camera.settingsPanel == null) {
            // No panel fills the container: a full dismiss shows the settings bar in its place.
            camera.dismissPopups(null, false);
        } else {
            camera.dismissPopups(camera.settingContainer, false);
            camera.showView(camera.settingContainer, R.anim.setting_bar_in);
        }
    }
}
