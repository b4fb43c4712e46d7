package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * Carries a value fixed at construction. A queued instance applies it unchanged.
 */
class AutoRRotateRunnable implements Runnable {

    AutoRRotateRunnable(AutoRRotateAction autorrotateaction, PhotoView photoview, float f) {
        action = autorrotateaction;
        photoView = photoview;
        angle = f;
    }

    @Override
    public void run() {
        photoView.setScale(angle);
    }

    final float angle;
    final AutoRRotateAction action;
    final PhotoView photoView;
}
