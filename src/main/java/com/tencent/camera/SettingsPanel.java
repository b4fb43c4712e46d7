package com.tencent.camera;

/**
 * A settings panel that QQCamera may show in its setting container: whether it is still sliding,
 * and a refresh of its items once the camera's parameters are known.
 */
interface SettingsPanel {
    boolean isAnimating();

    void refreshAllSettings();
}
