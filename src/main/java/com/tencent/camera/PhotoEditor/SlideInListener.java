package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.animation.Animation;

/**
 * The face seek bar has slid up: it stays shown.
 */
class SlideInListener implements Animation.AnimationListener {
    final ColorPanel editor;

    SlideInListener(ColorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editor.seekBarContainer.setVisibility(View.VISIBLE);
    }
}
