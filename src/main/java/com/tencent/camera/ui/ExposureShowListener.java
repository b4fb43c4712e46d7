/*
 * Fade-in listener for the exposure slider: only the start callback acts, marking the renderer
 * visible as the fade begins, so the slider is drawn during the fade.
 */
package com.tencent.camera.ui;

import com.tencent.gallery.anim.AnimationListener;
import com.tencent.gallery.anim.TweenAnimation;

class ExposureShowListener implements AnimationListener {
    final ExposureRenderer renderer;

    ExposureShowListener(final ExposureRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onAnimationStart(TweenAnimation animation) {
        this.renderer.setVisible(true);
    }

    @Override
    public void onAnimationUpdate(TweenAnimation animation) {

    }

    @Override
    public void onAnimationEnd(TweenAnimation animation) {

    }
}
