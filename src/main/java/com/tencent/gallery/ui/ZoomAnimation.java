/*
 * Supplies the transform that RotatingFadeView applies before drawing an image: fit the image to
 * the view, grow it by up to 20% and drift it toward a random offset as progress grows over 3500
 * ms. The width and height it receives are the image's size as displayed.
 */
package com.tencent.gallery.ui;

import android.graphics.PointF;

import com.tencent.gallery.anim.DrawableAnimation;

import java.util.Random;

class ZoomAnimation extends DrawableAnimation {
    private final PointF offset;
    private final int mWidth;
    private final int mHeight;
    private float mProgress;
    final RotatingFadeView owner;

    public ZoomAnimation(RotatingFadeView owner, int width, int height, Random rnd) {
        this.owner = owner;
        mWidth = width;
        mHeight = height;
        // Each axis drifts within plus or minus 10% of its size. For example, a width of 1000
        // gives an x offset between -100 and 100.
        offset = new PointF(width * 0.2f * (rnd.nextFloat() - 0.5f), height * 0.2f
                * (rnd.nextFloat() - 0.5f));
        setDuration(3500);
    }

    @Override
    public void draw(GLCanvas canvas) {
        int centerX = owner.getWidth() / 2;
        int centerY = owner.getHeight() / 2;
        // The fit scale is the smaller of the two ratios. For example, an 800x600 view and a
        // 1600x900 image give min(0.5, 0.667) = 0.5, which becomes 0.6 at progress 1.
        float scale = Math.min((float) owner.getWidth() / mWidth, (float) owner.getHeight()
                / mHeight)
                * (1 + mProgress * 0.2f);
        canvas.translate(centerX + offset.x * mProgress, centerY + offset.y * mProgress);
        canvas.scale(scale, scale, 0);
    }

    @Override
    public int getDrawOrder() {
        return 2;
    }

    @Override
    protected void applyProgress(float progress) {
        mProgress = progress;
    }
}
