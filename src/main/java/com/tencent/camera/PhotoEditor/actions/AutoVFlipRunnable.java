package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * Stores an offset and queues it for the photo view to apply later.
 */
class AutoVFlipRunnable implements Runnable {

    AutoVFlipRunnable(AutoVFlipAction autovflipaction, PhotoView photoview, float f, float f1) {
        action = autovflipaction;
        photoView = photoview;
        startX = f;
        startY = f1;
    }

    @Override
    public void run() {
        photoView.translateImage(startX, startY);
    }

    final AutoVFlipAction action;
    final PhotoView photoView;
    final float startX;
    final float startY;
}
