/*
 * Keeps the album page's animating flag true from the start of an animation to its end, so code
 * that reads the flag knows an animation is running. Repeats change nothing.
 */
package com.tencent.gallery.app.imp;

import android.view.animation.Animation;

class FadeStateListener implements Animation.AnimationListener {
    final AlbumPage page;

    FadeStateListener(final AlbumPage albumPage) {
        this.page = albumPage;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.page.animating = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.page.animating = true;
    }
}
