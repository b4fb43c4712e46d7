/*
 * Listener on SlideAnimator's in-animation: when the incoming view finishes sliding it calls the
 * end listener if one is set; start and repeat events are ignored.
 */
package com.tencent.camera.PhotoEditor;

import android.view.animation.Animation;

/**
 * <p/>
 * Process when animation end
 */
class InAnimationListener implements Animation.AnimationListener {
    final SlideAnimator helper;

    InAnimationListener(final SlideAnimator helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (helper.endListener != null) {
            helper.endListener.onAnimationEnd();
        }

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

}
