package com.tencent.camera;

/**
 * Reports a release of the shutter button to its listener after the current event is handled.
 */
class ShutterReleaseRunnable implements Runnable {
    final ShutterButton button;
    final boolean pressed;

    ShutterReleaseRunnable(ShutterButton button, boolean pressed) {
        this.button = button;
        this.pressed = pressed;
    }

    @Override
    public void run() {
        button.dispatchPressed(pressed);
    }
}
