/*
 * Deferred task that captures an angle at construction and applies it with PhotoView.rotateImage
 * when run, so the turn can be queued.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

class AutoRRotateRunnable implements Runnable {

    AutoRRotateRunnable(AutoRRotateAction rotateAction, PhotoView view, float degrees) {
        action = rotateAction;
        photoView = view;
        angle = degrees;
    }

    @Override
    public void run() {
        photoView.rotateImage(angle);
    }

    final float angle;
    final AutoRRotateAction action;
    final PhotoView photoView;
}
