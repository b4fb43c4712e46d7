/*
 * Handler that turns the delayed message 2 from ExposureRenderer.show into a call to hide; other
 * codes are ignored.
 */
package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class ExposureRendererHandler extends Handler {
    final ExposureRenderer renderer;

    ExposureRendererHandler(final ExposureRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    public void handleMessage(final Message msg) {
        switch(msg.what) {
            case 2: {
                this.renderer.hide();
            }
        }
    }
}
