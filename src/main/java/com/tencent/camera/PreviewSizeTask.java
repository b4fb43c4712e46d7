/*
 * Runnable that passes the owner's current preview offsets to the controller's onMeteringSet.
 */
package com.tencent.camera;

class PreviewSizeTask implements Runnable {
    final CameraModule2 owner;

    PreviewSizeTask(CameraModule2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.controller.onMeteringSet(this.owner.previewOffsetX, this.owner.previewOffsetY);
    }
}
