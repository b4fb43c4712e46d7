/*
 * Sets hiddenView to GONE when the animation ends. No constructor sets the field, so a caller must
 * assign it before the animation finishes.
 */
package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    View hiddenView;

    @Override
    public void onAnimationEnd(Animation animation) {
        hiddenView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
