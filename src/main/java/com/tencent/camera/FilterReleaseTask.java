package com.tencent.camera;

/**
 * Runnable that asks the camera UI to build or refresh its filter bar, run wherever the owner posts
 * it.
 */
class FilterReleaseTask implements Runnable {
    final CameraModule2 owner;

    FilterReleaseTask(CameraModule2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.controller.cameraUi.refreshFilterBar();
    }
}
