package com.tencent.camera;

import android.view.View;

/**
 * Hides then re-shows the owner's preview view, forcing the view to
 * be laid out and redrawn.
 */
class VisibilityFlashTask implements Runnable {
    final CameraOpenThread opener;

    VisibilityFlashTask(CameraOpenThread opener) {
        this.opener = opener;
    }

    @Override
    public void run() {
        this.opener.owner.previewView.setVisibility(View.INVISIBLE);
        this.opener.owner.previewView.setVisibility(View.VISIBLE);
    }
}
