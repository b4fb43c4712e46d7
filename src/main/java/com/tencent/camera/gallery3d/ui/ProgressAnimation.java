/*
 * Animation lasting 1500 ms with a strong deceleration (factor 4). It keeps the last value handed
 * to setProgress in the public progress field, where callers can read it.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.animation.DecelerateInterpolator;

import com.tencent.camera.gallery3d.anim.Animation2;

public class ProgressAnimation extends Animation2 {
    public float progress;

    public ProgressAnimation() {
        setInterpolator(new DecelerateInterpolator(4.0f));
        setDuration(1500);
    }

    @Override
    protected void setProgress(float progress) {
        this.progress = progress;
    }
}
