/*
 * Draws a two-layer loading spinner whose outer and inner images turn in opposite directions about
 * a shared centre. Each angle advances by the elapsed Clock time times a fixed rate, and the size
 * is taken lazily from the larger of the two images.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;

import com.tencent.gallery.ui.BitmapView;
import com.tencent.gallery.ui.Clock;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.qqcamera.R;

public class LoadingSpinner {

    /**
     * Angle added per unit of Clock time; the opposite signs make the layers counter-rotate.
     */
    private static float innerSpeed = 0.30857143F;
    private static float outerSpeed = -0.20571429F;

    private int mWidth = 0;
    private int mHeight = 0;

    private float outerAngle = 0.0f;
    private float innerAngle = 0.0f;
    private long lastTime = -1;
    private final BitmapView outerImage;
    private final BitmapView innerImage;

    public LoadingSpinner(Context context) {
        outerImage = new BitmapView(context, R.drawable.spinner_76_outer_holo);
        innerImage = new BitmapView(context, R.drawable.spinner_76_inner_holo);
    }

    private void init() {
        // Computed on first use and retried while either size is still 0.
        if ((mWidth == 0) || (mHeight == 0)) {
            mWidth = Math.max(outerImage.getWidth(), innerImage.getWidth());
            mHeight = Math.max(outerImage.getHeight(), innerImage.getHeight());
        }
    }

    public int getWidth() {
        init();
        return mWidth;
    }

    public int getHeight() {
        init();
        return mHeight;
    }

    public void reset() {
        lastTime = -1;
        innerAngle = 0.0f;
        outerAngle = 0.0f;
    }

    public void draw(GLCanvas canvas, int xoff, int yoff) {
        init();

        long now = Clock.get();
        // After construction or reset, the first frame adds no angle.
        if (lastTime == -1) {
            lastTime = now;
        }
        innerAngle += (now - lastTime) * innerSpeed;
        outerAngle += (now - lastTime) * outerSpeed;
        lastTime = now;

        // Each angle wraps only in the direction it moves, and only once per frame.
        if (innerAngle > 360.0f) innerAngle -= 360.0f;
        if (outerAngle < 0) outerAngle += 360.0f;

        canvas.save(2);
        // The spinner's top-left corner sits at xoff, yoff.
        canvas.translate(mWidth / 2 + xoff, mHeight / 2 + yoff);

        canvas.rotate(outerAngle, 0, 0, 1);
        outerImage.draw(
                canvas, -outerImage.getWidth() / 2, -outerImage.getHeight() / 2);

        // Rotations compose, so rotating by inner minus outer leaves the inner image at
        // innerAngle: with outer 30 and inner 90, this adds 60.
        canvas.rotate(innerAngle - outerAngle, 0, 0, 1);
        innerImage.draw(
                canvas, -innerImage.getWidth() / 2, -innerImage.getHeight() / 2);

        canvas.restore();
    }
}
