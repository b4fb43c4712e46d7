/*
 * Fade-out listener for the exposure slider: only the end callback acts, marking the renderer
 * invisible once the fade finishes, so the slider keeps drawing while it fades.
 */
package com.tencent.camera.ui;

import com.tencent.gallery.anim.AnimationListener;
import com.tencent.gallery.anim.TweenAnimation;

class ExposureHideListener implements AnimationListener {
    final ExposureRenderer renderer;

    ExposureHideListener(final ExposureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationStart(TweenAnimation animation) {

    }

    @Override
    public void onAnimationUpdate(TweenAnimation animation) {

    }

    @Override
    public void onAnimationEnd(TweenAnimation animation) {
        this.renderer.setVisible(false);
    }
}
