package com.tencent.camera;

/**
 * What ShutterButton reports: the finger going down and up, the pressed state and the click.
 */
public interface SettingsChangeListener {
    void onShutterDown();

    void onShutterUp();

    void onPressedChanged(boolean pressed);

    void onShutterClick();
}
