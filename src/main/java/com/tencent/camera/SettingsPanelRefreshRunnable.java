package com.tencent.camera;

/**
 * Refreshes QQCamera's settings panel after the camera's parameters changed.
 */
class SettingsPanelRefreshRunnable implements Runnable {
    final QQCamera camera;

    SettingsPanelRefreshRunnable(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.settingsPanel != null) {
            camera.settingsPanel.refreshAllSettings();
        }
    }
}
