package com.tencent.camera;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ThumbnailDrawer;

public class ThumbnailFlipAnimator
{
  /**
   * Length of the flip in milliseconds; elapsed time is divided by this to get the 0..1 progress
   * fed to the interpolator.
   */
  private static final float kSwitchPictureAnimationDuration = 541F;
  AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
  private int bitmapHeight;
  private int bitmapWidth;
  private long mAnimtionStartTime;
  private int previewFrameLayoutWidth;

  public void setImageSize(int paramInt1, int paramInt2)
  {
    this.bitmapWidth = paramInt1;
    this.bitmapHeight = paramInt2;
  }

  /**
   * Only the width is kept; drawFadedFrame scales the thumbnail by the drawn width over this
   * width.
   */
  public void setPreviewFrameLayoutSize(int paramInt1, int paramInt2)
  {
    this.previewFrameLayoutWidth = paramInt1;
  }

  public void startAnimation()
  {
    this.mAnimtionStartTime = SystemClock.uptimeMillis();
  }

  public boolean drawFlipFrame(GLCanvas paramGLCanvas, int paramInt1, int paramInt2, int paramInt3, int paramInt4, CameraScreenNail paramCameraScreenNail, ThumbnailDrawer paramThumbnailDrawer)
  {
    // Before startAnimation has run the start time is zero, so the elapsed time exceeds the
    // duration and nothing is drawn.
    long l = SystemClock.uptimeMillis() - this.mAnimtionStartTime;
    if (l > kSwitchPictureAnimationDuration)
      return false;
    float f1 = this.interpolator.getInterpolation(l / kSwitchPictureAnimationDuration);
    float f2 = paramInt1 + paramInt3 / 2.0F;
    float f3 = paramInt4 / 2.0F + paramInt2;
    float f4 = paramGLCanvas.getAlpha();
    // Eased progress mapped to 0..180 degrees; at half the duration the angle is 90 and the drawn
    // content switches.
    float f5 = f1 * 180.0F;
    paramGLCanvas.setAlpha(f4);
    // first half of the flip shows the thumbnail, second half the camera preview
    if (f5 < 90.0F)
    {
      // Rotation is about the Y axis through the horizontal center: move there, rotate, move back.
      paramGLCanvas.translate(f2, 0.0F);
      paramGLCanvas.rotate(f5, 0.0F, 1.0F, 0.0F);
      paramGLCanvas.translate(-f2, 0.0F);
      paramThumbnailDrawer.draw(paramGLCanvas, (int)f2 - this.bitmapWidth / 2, (int)f3 - this.bitmapHeight / 2, Math.round(this.bitmapWidth), Math.round(this.bitmapHeight));
    }
    else
    {
      paramGLCanvas.translate(f2, 0.0F);
      // Adding 180 keeps the preview from showing mirrored; at 135 degrees the effective angle is
      // 315.
      paramGLCanvas.rotate(f5 + 180.0F, 0.0F, 1.0F, 0.0F);
      paramGLCanvas.translate(-f2, 0.0F);
      paramCameraScreenNail.directDraw(paramGLCanvas, paramInt1, paramInt2, Math.round(paramInt3), Math.round(paramInt4));
    }
    return true;
  }

  public boolean drawFadedFrame(GLCanvas paramGLCanvas, int paramInt1, int paramInt2, int paramInt3, int paramInt4, ThumbnailDrawer paramThumbnailDrawer)
  {
    float f1 = paramInt3;
    float f2 = paramInt4 / 2.0F;
    float f3 = paramInt1 + f1 / 2.0F;
    float f4 = paramInt2 + f2;
    float f5 = 1.0F;
    // A zero layout width leaves the scale at 1 and avoids dividing by zero. Example: drawn width
    // 360 and layout width 720 give scale 0.5, so a 200x100 image is drawn 100x50.
    if (this.previewFrameLayoutWidth != 0)
      f5 = f1 / this.previewFrameLayoutWidth;
    float f6 = f5 * this.bitmapWidth;
    float f7 = f5 * this.bitmapHeight;
    int i = Math.round(f3 - f6 / 2.0F);
    int j = Math.round(f4 - f7 / 2.0F);
    float f8 = paramGLCanvas.getAlpha();
    // The previous alpha is restored after the draw so later drawing is unaffected.
    paramGLCanvas.setAlpha(0.8F);
    paramThumbnailDrawer.draw(paramGLCanvas, i, j, Math.round(f6), Math.round(f7));
    paramGLCanvas.setAlpha(f8);
    return true;
  }
}
