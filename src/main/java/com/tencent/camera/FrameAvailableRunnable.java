/*
 * Runs on the UI thread after a preview frame: unless the activity is paused or a capture stop is
 * pending, it resumes any renderer and re-enters preview when a restart is pending.
 */
package com.tencent.camera;

class FrameAvailableRunnable implements Runnable {

    final PhotoModule owner;
    
    FrameAvailableRunnable(final PhotoModule owner1) {
        super();
        this.owner = owner1;
    }

    @Override
    public void run() {
        if (!owner.controller.isActivityPaused && !owner.controller.isCaptureStopPending) {
            if (owner.renderer != null) {
                owner.renderer.resume();
            }
            if (owner.controller.pendingRestart) {
                owner.controller.enterPreview();
            }
        }
    }
}
