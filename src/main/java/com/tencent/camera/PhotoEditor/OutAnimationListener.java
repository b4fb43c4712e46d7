/*
 * Listener on SlideAnimator's out-animation: when the outgoing view finishes, it hides that view,
 * then starts the in-animation or, when no in view exists, ends the sequence.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.animation.Animation;

/**
 * <p/>
 * Process when outview animation ended
 */
class OutAnimationListener implements Animation.AnimationListener {
    final SlideAnimator helper;

    OutAnimationListener(final SlideAnimator helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (helper.outView != null)
            helper.outView.setVisibility(View.INVISIBLE);
        // When an in view exists, InAnimationListener fires endListener after the in slide
        // instead, so the listener runs once per sequence either way.
        if (helper.inView != null) {
            helper.inView.setVisibility(View.VISIBLE);
            helper.inView.startAnimation(helper.inAnimation);
        } else if (helper.endListener != null) {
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
