/*
 * Done callback for a depth action. It clears the tool's transitioning flag so clicks are accepted
 * again, then tells the toolbar the tool has finished.
 */
package com.tencent.camera.PhotoEditor;

class DepthFinishListener implements DoneCallback {
    final DepthActionListener owner;

    DepthFinishListener(DepthActionListener depthActionListener) {
        super();
        this.owner = depthActionListener;
    }

    public void onDone() {
        owner.owner.transitioning = false;
        owner.owner.toolbar.onToolFinished();
    }
}
