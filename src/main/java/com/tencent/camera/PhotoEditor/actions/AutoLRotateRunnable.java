package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * Carries a value fixed at construction. A queued instance applies it unchanged.
 */
class AutoLRotateRunnable implements Runnable {

    AutoLRotateRunnable(AutoLRotateAction autolrotateaction, PhotoView photoview, float f) {
        action = autolrotateaction;
        photoView = photoview;
        angle = f;
    }

    @Override
    public void run() {
        photoView.setScale(angle);
    }

    final float angle;
    final AutoLRotateAction action;
    final PhotoView photoView;
}
