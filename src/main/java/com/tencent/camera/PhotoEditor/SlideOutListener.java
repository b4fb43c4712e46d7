package com.tencent.camera.PhotoEditor;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqcamera.R;

/**
 * The face seek bar has slid down for another beauty type: it shows that type's value and slides
 * up again.
 */
class SlideOutListener implements Animation.AnimationListener {
    final ColorPanel editor;

    SlideOutListener(ColorPanel editor) {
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
        editor.controlView.refreshProgress();
        Animation in = AnimationUtils.loadAnimation(editor.mContainer.getContext(), R.anim.slide_in_up);
        in.setAnimationListener(new SlideInListener(editor));
        editor.seekBarContainer.startAnimation(in);
    }
}
