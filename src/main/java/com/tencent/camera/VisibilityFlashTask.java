package com.tencent.camera;

/**
 * Hides then re-shows the owner's preview view (4 is INVISIBLE, 0 is VISIBLE), forcing the view to
 * be laid out and redrawn.
 */
class VisibilityFlashTask implements Runnable {
    final CameraOpenThread opener;

    VisibilityFlashTask(CameraOpenThread opener) {
        this.opener = opener;
    }

    @Override
    public void run() {
        this.opener.owner.previewView.setVisibility(4);
        this.opener.owner.previewView.setVisibility(0);
    }
}
