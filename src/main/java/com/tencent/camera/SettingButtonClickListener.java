package com.tencent.camera;

import android.view.View;

import com.tencent.qqcamera.R;

/**
 * Opens the settings container over the preview, closing any other popup first, or closes it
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
        } else {
            camera.dismissPopups(camera.settingContainer, false);
            camera.showView(camera.settingContainer, R.anim.setting_bar_in);
        }
    }
}
