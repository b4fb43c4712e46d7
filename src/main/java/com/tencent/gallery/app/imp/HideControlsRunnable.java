/*
 * Delayed task that the controller overlay posts to start fading out its controls when the
 * auto-hide timeout runs out.
 */
package com.tencent.gallery.app.imp;

class HideControlsRunnable implements Runnable {
    final MovieControllerOverlay overlay;

    HideControlsRunnable( MovieControllerOverlay overlay ) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hideControls();
    }
}
