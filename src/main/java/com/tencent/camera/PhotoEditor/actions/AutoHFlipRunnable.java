/*
 * Deferred task that hands two captured offsets to PhotoView.flipImage when run, so a flip can be
 * queued and applied later on the view's schedule.
 */
package com.tencent.camera.PhotoEditor.actions;

import com.tencent.camera.PhotoEditor.PhotoView;

/**
 * Stores flip angles for the photo view to apply later.
 */
class AutoHFlipRunnable implements Runnable {

    AutoHFlipRunnable(AutoHFlipAction flipAction, PhotoView view, float offsetX, float offsetY) {
        action = flipAction;
        photoView = view;
        startX = offsetX;
        startY = offsetY;
    }

    @Override
    public void run() {
        photoView.flipImage(startX, startY);
    }

    final AutoHFlipAction action;
    final PhotoView photoView;
    final float startX;
    final float startY;
}
