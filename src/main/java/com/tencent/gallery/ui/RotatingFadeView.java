/*
 * Shows one bitmap at a time and cross-fades from the previous one over one second while each
 * image slowly zooms and drifts under its own ZoomAnimation. setBitmap moves the current texture
 * to the previous slot, and onDraw draws previous at alpha 1-fade and current at alpha fade with
 * additive blending. Redraws continue while any animation reports more to do. The view takes
 * ownership of bitmaps passed in.
 */
package com.tencent.gallery.ui;

import android.graphics.Bitmap;

import com.tencent.gallery.anim.FloatAnimation;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

public class RotatingFadeView extends GLView {
    private BitmapTexture currentBitmap;
    private ZoomAnimation currentAnimation;
    private BitmapTexture previousBitmap;
    private ZoomAnimation previousAnimation;
    /**
     * Runs from 0 to 1 over 1000 ms and restarts on every setBitmap.
     */
    private final FloatAnimation fadeAnimation = //
    new FloatAnimation(0, 1, 1000);
    private int previousRotation;
    private int rotation;
    private Random random = new Random();

    public void setBitmap(Bitmap bitmap, int rotation) {

        fadeAnimation.start();
        // The texture about to be dropped has both its bitmap and itself recycled, so a bitmap
        // handed to setBitmap is freed two calls later.
        if (previousBitmap != null) {
            previousBitmap.getBitmap().recycle();
            previousBitmap.recycle();
        }
        previousBitmap = currentBitmap;
        previousAnimation = currentAnimation;
        previousRotation = this.rotation;
        this.rotation = rotation;

        currentBitmap = new BitmapTexture(bitmap);
        // rotation/90 is odd for 90 and 270, so the zoom gets swapped dimensions and fits the
        // image as it looks after rotation. For example, 270/90 = 3 is odd, so height and width
        // are swapped.
        if ((rotation / 90 & 1) == 0) {
            currentAnimation = new ZoomAnimation(this, currentBitmap.getWidth(),
                    currentBitmap.getHeight(), random);
        } else {
            currentAnimation = new ZoomAnimation(this, currentBitmap.getHeight(),
                    currentBitmap.getWidth(), random);
        }
        currentAnimation.start();
        invalidate();
    }

    public void release() {
        if (previousBitmap != null) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        boolean more = false;

        long time = Clock.get();
        more |= fadeAnimation.update(time);

        GL11 gl = canvas.getGL();
        // Additive blending lets the two faded layers sum during the cross-fade. The standard one,
        // one-minus-source-alpha mode is restored at the end of onDraw.
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
        // Without a previous image, the current one is drawn at full alpha and the fade value is
        // not consulted. Once the fade reaches 1, the previous image is no longer drawn.
        float fade = previousBitmap == null ? 1f : fadeAnimation.get();
        if (previousBitmap != null && fade != 1f) {
            more |= previousAnimation.update(time);
            canvas.save(3);
            canvas.setAlpha(1 - fade);
            // The zoom moves the origin to the view centre and scales. The rotation then turns the
            // image around that point, and drawing at minus half size centres the bitmap on it.
            previousAnimation.draw(canvas);
            canvas.rotate(previousRotation, 0, 0, 1);
            previousBitmap.draw(canvas, -previousBitmap.getWidth() / 2,
                    -previousBitmap.getHeight() / 2);
            canvas.restore();
        }

        if (currentBitmap != null) {
            more |= currentAnimation.update(time);
            canvas.save(3);
            canvas.setAlpha(fade);
            currentAnimation.draw(canvas);
            canvas.rotate(rotation, 0, 0, 1);
            currentBitmap.draw(canvas, -currentBitmap.getWidth() / 2,
                    -currentBitmap.getHeight() / 2);
            canvas.restore();
        }

        if (more) {
            invalidate();
        }
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }
}
