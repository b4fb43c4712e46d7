/*
 * Done callback for a crop action. It clears the owning CropTool's transitioning flag so the tool
 * accepts action clicks again.
 */
package com.tencent.camera.PhotoEditor;

class CropFinishListener implements DoneCallback {
    final CropActionListener owner;

    CropFinishListener(CropActionListener cropActionListener) {
        super();
        this.owner = cropActionListener;
    }

    public void onDone() {
        owner.owner.transitioning = false;
    }
}
