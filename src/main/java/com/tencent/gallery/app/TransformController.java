package com.tencent.gallery.app;

import android.animation.ValueAnimator;
import android.content.Context;

/**
 * Plays a page's entry: on resume the page grows from ENTRY_SCALE to its full size; pause stops
 * it at full size, and a new layout applies the current scale again.
 */
public class TransformController implements ValueAnimator.AnimatorUpdateListener {
    private static final float ENTRY_SCALE = 0.9f;
    private static final long DURATION_MS = 300;

    private final TransformListener listener;
    private final ValueAnimator animator = ValueAnimator.ofFloat(ENTRY_SCALE, 1f);
    private float scale = 1f;

    public TransformController(Context context, TransformListener listener) {
        this.listener = listener;
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scale = (Float) animation.getAnimatedValue();
        listener.setTransform(0, 0, scale);
    }

    public void resume() {
        animator.start();
    }

    public void pause() {
        animator.cancel();
        scale = 1f;
        listener.setTransform(0, 0, scale);
    }

    public void updateLayout() {
        listener.setTransform(0, 0, scale);
    }
}
