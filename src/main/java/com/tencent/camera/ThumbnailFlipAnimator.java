/*
 * Draws a card-flip transition from a still thumbnail to the live camera preview, and a dimmed,
 * scaled still frame. The setters supply the sizes, startAnimation stamps the clock, and each
 * drawFlipFrame call derives its frame from elapsed time, returning false once 541 ms have passed.
 */
package com.tencent.camera;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ThumbnailDrawer;

public class ThumbnailFlipAnimator
{
  private static final float kSwitchPictureAnimationDuration = 541F;
  AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
  private int bitmapHeight;
  private int bitmapWidth;
  private long mAnimtionStartTime;
  private int previewFrameLayoutWidth;

  public void setImageSize(int width, int height)
  {
    this.bitmapWidth = width;
    this.bitmapHeight = height;
  }

  public void setPreviewFrameLayoutSize(int width, int height)
  {
    // Only the width is kept; drawFadedFrame scales by it.
    this.previewFrameLayoutWidth = width;
  }

  public void startAnimation()
  {
    this.mAnimtionStartTime = SystemClock.uptimeMillis();
  }

  public boolean drawFlipFrame(GLCanvas canvas, int x, int y, int w, int h, CameraScreenNail screenNail, ThumbnailDrawer drawer)
  {
    long elapsed = SystemClock.uptimeMillis() - this.mAnimtionStartTime;
    if (elapsed > kSwitchPictureAnimationDuration)
      return false;
    // Example: 270.5 ms in gives ratio 0.5, which the accelerate-decelerate curve maps to 0.5, so
    // the angle is 90 and the preview branch draws.
    float progress = this.interpolator.getInterpolation(elapsed / kSwitchPictureAnimationDuration);
    float centerX = x + w / 2.0F;
    float centerY = h / 2.0F + y;
    float alpha = canvas.getAlpha();
    float angle = progress * 180.0F;
    canvas.setAlpha(alpha);
    // first half of the flip shows the thumbnail, second half the camera preview
    if (angle < 90.0F)
    {
      // Translating to centerX, rotating about the Y axis and translating back turns the image
      // around the vertical line through its center.
      canvas.translate(centerX, 0.0F);
      canvas.rotate(angle, 0.0F, 1.0F, 0.0F);
      canvas.translate(-centerX, 0.0F);
      drawer.draw(canvas, (int)centerX - this.bitmapWidth / 2, (int)centerY - this.bitmapHeight / 2, Math.round(this.bitmapWidth), Math.round(this.bitmapHeight));
    }
    else
    {
      canvas.translate(centerX, 0.0F);
      // Adding 180 makes this half run from 270 to 360 degrees, so the preview turns from edge-on
      // to face-on rather than mirrored.
      canvas.rotate(angle + 180.0F, 0.0F, 1.0F, 0.0F);
      canvas.translate(-centerX, 0.0F);
      screenNail.directDraw(canvas, x, y, Math.round(w), Math.round(h));
    }
    return true;
  }

  public boolean drawFadedFrame(GLCanvas canvas, int x, int y, int w, int h, ThumbnailDrawer drawer)
  {
    float drawWidth = w;
    float halfHeight = h / 2.0F;
    float centerX = x + drawWidth / 2.0F;
    float centerY = y + halfHeight;
    float scale = 1.0F;
    // Example: w 100, layout width 1000 and an 800 by 600 bitmap give scale 0.1, an 80 by 60 image
    // centered in the box; a layout width of 0 leaves scale 1.
    if (this.previewFrameLayoutWidth != 0)
      scale = drawWidth / this.previewFrameLayoutWidth;
    float scaledWidth = scale * this.bitmapWidth;
    float scaledHeight = scale * this.bitmapHeight;
    int i = Math.round(centerX - scaledWidth / 2.0F);
    int j = Math.round(centerY - scaledHeight / 2.0F);
    float oldAlpha = canvas.getAlpha();
    canvas.setAlpha(0.8F);
    drawer.draw(canvas, i, j, Math.round(scaledWidth), Math.round(scaledHeight));
    // Restoring the alpha keeps the 0.8 fade out of later draws on the same canvas.
    canvas.setAlpha(oldAlpha);
    return true;
  }
}
