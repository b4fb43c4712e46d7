/*
 * Animation lasting 1500 ms with a strong deceleration (factor 4). It keeps the last value handed
 * to applyProgress in the public progress field, where callers can read it.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.animation.DecelerateInterpolator;

import com.tencent.gallery.anim.TweenAnimation;

public class ProgressAnimation extends TweenAnimation {
    public float progress;

    public ProgressAnimation() {
        setInterpolator(new DecelerateInterpolator(4.0f));
        setDuration(1500);
    }

    @Override
    protected void applyProgress(float progress) {
        this.progress = progress;
    }
}
