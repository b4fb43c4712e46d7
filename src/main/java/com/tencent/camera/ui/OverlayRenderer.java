package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tencent.gallery.anim.TweenAnimation;

/**
 * One layer drawn by a RenderOverlay: it gets the overlay's bounds on layout, draws while visible,
 * may take touches, and hands the overlay the animation it is running so the overlay keeps
 * redrawing until it ends.
 */
public abstract class OverlayRenderer {
    protected RenderOverlay mOverlay;
    protected boolean mVisible = true;
    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;

    public void setOverlay(RenderOverlay overlay) {
        mOverlay = overlay;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        update();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public abstract void onDraw(Canvas canvas);

    /** The animation this layer runs now, or null. */
    public abstract TweenAnimation getActiveAnimation();

    public void draw(Canvas canvas) {
        if (mVisible) {
            onDraw(canvas);
        }
    }

    public void layout(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    protected Context getContext() {
        return mOverlay == null ? null : mOverlay.getContext();
    }

    public int getWidth() {
        return mRight - mLeft;
    }

    public int getHeight() {
        return mBottom - mTop;
    }

    protected void update() {
        if (mOverlay != null) {
            mOverlay.update();
        }
    }
}
