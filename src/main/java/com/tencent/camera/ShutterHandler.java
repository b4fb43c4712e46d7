package com.tencent.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * The shutter button's handler on the main thread. The button itself sends it no message.
 */
class ShutterHandler extends Handler {
    final ShutterButton button;

    ShutterHandler(ShutterButton button) {
        super(Looper.getMainLooper());
        this.button = button;
    }
}
