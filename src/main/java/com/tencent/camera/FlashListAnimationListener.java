package com.tencent.camera;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the flash list shown after its slide-in and hidden after its slide-out.
 */
class FlashListAnimationListener implements Animation.AnimationListener {
    final QQCamera camera;
    final boolean show;
    final View panel;

    FlashListAnimationListener(QQCamera camera, boolean show, View panel) {
        this.camera = camera;
        this.show = show;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
