/*
 * Opens the camera on a worker thread and steps the owner module through setup. The steps are:
 * open the device, read its parameters, wait on the controller's camera lock, refresh features,
 * build overlay views if none exist, apply parameters, then start the preview. Results go to the
 * owner's handler as message codes: 9, 10 and 5 on success, 11 for a hardware failure and 12 when
 * the camera is disabled. The cancel flag is checked between stages, so a cancel stops the
 * remaining steps. restartRequested swaps the preview start for a view refresh on the UI thread.
 */
package com.tencent.camera;

import android.os.SystemClock;

class CameraOpenThread extends Thread {
    /**
     * Volatile so that a cancel() made on another thread is seen by run() at its next check.
     */
    private volatile boolean cancelled;
    final CameraModule2 owner;
    public volatile boolean restartRequested = false;

    CameraOpenThread(CameraModule2 owner) {
        this.owner = owner;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        try {
            if (!this.cancelled) {
                PerfTracker.peekInstance().start(10002);
                this.owner.cameraDevice = com.tencent.camera.tool.ConcreteTimedCache.openCamera(this.owner.activity, this.owner.cameraId);
                PerfTracker.peekInstance().start(10003);
                this.owner.parameters = this.owner.cameraDevice.getParameters();
                // The thread stalls here until that lock is opened elsewhere, so features are
                // updated only after it.
                this.owner.controller.getCameraLock().block();
                this.owner.updateCameraFeatures();
                if (this.owner.controller.focusManager == null) {
                    this.owner.controller.initOverlayViews();
                }
                if (!this.cancelled) {
                    this.owner.applyParameters(-1);
                    this.owner.mHandler.sendEmptyMessage(9);
                    if (!this.cancelled) {
                        PerfTracker.peekInstance().start(10004);
                        // A requested restart skips startPreview2 and instead hides and re-shows
                        // the preview view on the UI thread.
                        if (this.restartRequested) {
                            this.owner.activity.runOnUiThread(new VisibilityFlashTask(this));
                        } else {
                            this.owner.startPreview2(false);
                        }
                        // Cleared so that a later run starts the preview normally unless a restart
                        // is asked for again.
                        this.restartRequested = false;
                        this.owner.mHandler.sendEmptyMessage(10);
                        this.owner.lastFrameTime = SystemClock.uptimeMillis();
                        this.owner.mHandler.sendEmptyMessage(5);
                    }
                }
            }
        } catch (CameraHardwareException e) {
            this.owner.mHandler.sendEmptyMessage(11);
        } catch (CameraDisabledException e) {
            this.owner.mHandler.sendEmptyMessage(12);
        }
    }
}
