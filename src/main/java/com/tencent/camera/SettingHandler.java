package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

/**
 * The settings panel's delayed work: 0 closes the panel once it has slid out; 1, 3 and 5 enable
 * the feedback, update-check and rating items again after their 2 s guard.
 */
class SettingHandler extends Handler {
    final CameraSettingsPanel panel;

    SettingHandler(CameraSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                panel.closeSettings();
                break;
            case 1:
                panel.feedbackItem.setEnabled(true);
                break;
            case 3:
                panel.checkUpdateItem.setEnabled(true);
                break;
            case 5:
                panel.encourageItem.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
