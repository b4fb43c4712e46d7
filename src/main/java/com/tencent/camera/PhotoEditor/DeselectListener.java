package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.animation.Animation;

/**
 * The face seek bar has slid down after its type was tapped again: it is hidden and no type is
 * chosen.
 */
class DeselectListener implements Animation.AnimationListener {
    final ColorPanel editor;

    DeselectListener(ColorPanel editor) {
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
        editor.seekBarContainer.setVisibility(View.GONE);
        editor.selectedView = null;
    }
}
