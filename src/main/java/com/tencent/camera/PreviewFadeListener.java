package com.tencent.camera;

import android.view.animation.Animation;

/**
 * When the captured picture has faded out, finishes hiding it: the view is cleared, the bitmap
 * freed and the callback told.
 */
class PreviewFadeListener implements Animation.AnimationListener {
    final CameraPreviewView preview;

    PreviewFadeListener(CameraPreviewView preview) {
        this.preview = preview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        preview.hidePicture(false, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
