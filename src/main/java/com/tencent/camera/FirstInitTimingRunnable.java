package com.tencent.camera;

import com.tencent.device.Logger;

/**
 * Logs how long the first initialisation took, from the start time initOnPreview took.
 */
class FirstInitTimingRunnable implements Runnable {
    final QQCamera camera;
    final long start;

    FirstInitTimingRunnable(QQCamera camera, long start) {
        this.camera = camera;
        this.start = start;
    }

    @Override
    public void run() {
        Logger.logTiming(camera, "firstInitialize->ui", start);
    }
}
