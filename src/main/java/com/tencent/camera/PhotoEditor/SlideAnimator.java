/*
 * Runs two vertical slides in sequence: the out view slides first, then OutAnimationListener hides
 * it and starts the in view's slide, and the end listener fires after the last slide. Offsets are
 * fractions of each view's own height with a decelerating curve. Set the duration before the
 * set*Animation calls, because each animation takes the duration when built.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * slide动画辅助类
 * 
 */
public class SlideAnimator {

    /**
     * Slide length in milliseconds, used by animations built after it is set.
     */
    private int duration = 250;

    View inView, outView;

    Animation inAnimation, outAnimation;

    AnimationEndListener endListener;

    public void setDuration(final int dura) {
        duration = dura;
    }

    public void setInAnimation(final View view, final float fromValue, final float toValue) {
        inView = view;
        // Only Y moves; for example fromValue 1 to toValue 0 brings a view up from one height
        // below into place.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromValue,
                Animation.RELATIVE_TO_SELF, toValue);
        inAnimation.setDuration(duration);
        inAnimation.setInterpolator(new DecelerateInterpolator());
    }

    public void setOutAnimation(final View view, final float fromValue, final float toValue) {
        outView = view;
        outAnimation = (new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromValue,
                Animation.RELATIVE_TO_SELF, toValue));
        outAnimation.setDuration(duration);
        outAnimation.setInterpolator(new DecelerateInterpolator());
    }

    public void setEndListener(final AnimationEndListener listener) {
        endListener = listener;
    }

    /**
     * Both animations must have been set, because their listeners are attached whether or not the
     * views are null.
     */
    public void start() {
        // The in view stays hidden until its slide starts, so it is not seen before the out slide
        // ends.
        if (inView != null)
            inView.setVisibility(View.INVISIBLE);
        outAnimation.setAnimationListener(new OutAnimationListener(this));
        inAnimation.setAnimationListener(new InAnimationListener(this));
        // With no out view the in slide starts at once; with neither view nothing runs and
        // endListener is never called.
        if (outView == null) {
            if (inView != null) {
                inView.setVisibility(View.VISIBLE);
                inView.startAnimation(inAnimation);
            }
        } else {
            outView.startAnimation(outAnimation);
        }
    }

}
