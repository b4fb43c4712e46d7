package com.tencent.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the picture when the finger lifts off the shutter (or, in the original layout, on a
 * click), once the camera is ready; the press itself only shows the button pressed.
 */
class ShutterTouchListener implements View.OnTouchListener, View.OnClickListener {
    final QQCamera camera;

    ShutterTouchListener(QQCamera camera) {
        this.camera = camera;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setPressed(false);
            if (camera.initialized && camera.cameraReady) {
                camera.capturePhoto(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (camera.initialized && camera.cameraReady) {
            camera.capturePhoto(false);
        }
    }
}
