/*
 * Builds a one-shot SlideAnimator that slides one view out and another in, then reports completion
 * to the given listener.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

public class AnimationHelper {
    /**
     * From and to values are fractions of each view's own height; either view may be null, and a
     * null out view starts the in slide at once.
     */
    static void animate(View outView, float outFrom, float outTo, View inView, float inFrom,
            float inTo, int duration, AnimationEndListener listener) {
        SlideAnimator anim = new SlideAnimator();
        anim.setOutAnimation(outView, outFrom, outTo);
        anim.setInAnimation(inView, inFrom, inTo);
        anim.setEndListener(listener);
        if (duration != 0) {
            anim.setDuration(duration);
        }
        anim.start();
    }
}
