/*
 * Displays an EditImage on an OpenGL ES 2 surface through PhotoRenderer, which holds the scale,
 * offsets, rects, alpha and pending runnables that this view's methods write. Static scale limits
 * start at fixed ratios, and fitImageToView recomputes them from the scale that fits the image.
 * animateRect and animateAlpha record start and end values plus a start time under their own locks
 * and request a frame. interpolateRect and updateAlpha then turn a progress value into the current
 * rect and alpha. Touches are forwarded to a ScaleDetector when touchEnabled is set.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoView
  extends GLSurfaceView
{
  /**
   * The scale limits are static, so every PhotoView shares them, and fitImageToView on one view
   * changes them for all.
   */
  private static float fitScale;
  private static float minScale;
  static float midScale;
  private static float maxScale;
  static float overScale;
  RectCallback photoListener;
  public boolean interactive = false;
  /**
   * Guards the rect animation fields that animateRect writes in the renderer.
   */
  Object animLock = new Object();
  /**
   * Guards the alpha animation fields that animateAlpha writes in the renderer.
   */
  Object alphaLock = new Object();
  private boolean touchEnabled = false;
  private int zoomMode = 0;
  GestureCallback scaleListener = new ScaleGestureListener(this);
  final PhotoRenderer renderer = new PhotoRenderer(this);
  ScaleDetector scaleTouchHandler;
  
  /**
   * Initial limits relative to 1.0 are mid 0.5, max 3.0 and over 4.5; fitImageToView replaces them
   * with 0.5, 4 and 6 times the fitted scale.
   */
  static
  {
    fitScale = 1.0F;
    minScale = 1.0F;
    midScale = minScale * 0.5F;
    maxScale = minScale * 3.0F;
    overScale = minScale * 4.5F;
  }
  
  // Lets the renderer step the alpha animation.
  static void updateAlpha(PhotoView view, float progress)
  {
    view.applyAnimatedAlpha(progress);
  }
  
  public PhotoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Requests an OpenGL ES 2 context with 8 bits per RGBA channel and no depth or stencil buffer.
    setEGLContextClientVersion(2);
    setEGLConfigChooser(8, 8, 8, 8, 0, 0);
    setRenderer(renderer);
    getHolder().setFormat(1);
    // This mode draws only on requestRender, so every state change below must request a frame.
    setRenderMode(RENDERMODE_WHEN_DIRTY);
    scaleTouchHandler = new ScaleDetector(context, scaleListener);
  }
  
  /**
   * Screen y of the image's bottom edge: its top edge plus the scaled height.
   */
  private float getBottomEdge()
  {
    return getOffsetY() + renderer.image.height() * renderer.scale;
  }
  
  /**
   * offsetX is the image point placed at the view's center, so the left edge sits at viewWidth/2
   * minus scale*offsetX. For example, view 1000, scale 2 and offsetX 300 give 500-600 = -100.
   */
  private float getOffsetX()
  {
    return renderer.viewWidth / 2 - renderer.scale * renderer.offsetX;
  }
  
  private float getOffsetY()
  {
    return renderer.viewHeight / 2 - renderer.scale * renderer.offsetY;
  }
  
  private float getRightEdge()
  {
    return getOffsetX() + renderer.image.width() * renderer.scale;
  }
  
  /**
   * Pulls scale and offsets back within limits, then animates the display rect from the old
   * position to the clamped one over 100 ms.
   */
  final void clampToBounds()
  {
    RectF before = getImageRect();
    // Below minScale the image snaps back to minScale and is centered on both axes.
    if (renderer.scale < minScale)
    {
      renderer.scale = minScale;
      renderer.offsetX = (renderer.image.width() / 2);
      renderer.offsetY = (renderer.image.height() / 2);
    }
    else
    {
      if (renderer.scale > maxScale) {
        renderer.scale = maxScale;
      }
      // On each axis, a scaled image that fits inside the view is centered. Otherwise a gap at the
      // leading edge or at the trailing edge is closed by moving the offset so that edge meets the
      // view edge.
      if (renderer.scale * renderer.image.width() <= renderer.viewWidth)
      {
        renderer.offsetX = (renderer.image.width() / 2);
      }
      else if (getOffsetX() > 0.0F)
      {
        // Puts the left edge at 0: for view 1000 and scale 2, offsetX is 250 and 500-2*250 = 0.
        // The int cast truncates fractions.
        renderer.offsetX = ((int)(renderer.viewWidth / (renderer.scale * 2.0F)));
      }
      else if (getRightEdge() < renderer.viewWidth)
      {
        // Puts the right edge at viewWidth. For image 800, view 1000 and scale 2, offsetX is
        // 800-250 = 550, so the left edge is 500-1100 = -600 and the right edge is -600+1600 =
        // 1000.
        renderer.offsetX = ((int)(renderer.image.width() - renderer.viewWidth / (renderer.scale * 2.0F)));
      }
      if (renderer.scale * renderer.image.height() <= renderer.viewHeight)
      {
        renderer.offsetY = (renderer.image.height() / 2);
      }
      else if (getOffsetY() > 0.0F)
      {
        renderer.offsetY = ((int)(renderer.viewHeight / (renderer.scale * 2.0F)));
      }
      else if (getBottomEdge() < renderer.viewHeight)
      {
        renderer.offsetY = ((int)(renderer.image.height() - renderer.viewHeight / (renderer.scale * 2.0F)));
      }
    }
    // Animating from the pre-clamp rect shows the snap as a 100 ms move rather than a jump.
    animateRect(before, getImageRect(), 100L);
  }
  
  /**
   * Takes the smaller of the width and height ratios so the whole image fits. For a 1080x1920 view
   * and a 2000x1000 image these are 0.54 and 1.92, giving 0.54. That value becomes the fit and min
   * scale, the other limits scale from it, and the image is centered without requesting a frame.
   */
  final void fitImageToView()
  {
    float widthScale = (float)renderer.viewWidth / renderer.image.width();
    float heightScale = (float)renderer.viewHeight / renderer.image.height();
    float initialScale;
    if (widthScale > heightScale) {
      initialScale = heightScale;
    } else {
      initialScale = widthScale;
    }
    fitScale = initialScale;
    minScale = 1.0F * initialScale;
    midScale = (initialScale * 0.5F);
    maxScale = (4.0F * initialScale);
    overScale = (6.0F * initialScale);
    renderer.scale = fitScale;
    renderer.offsetX = (renderer.image.width() / 2);
    renderer.offsetY = (renderer.image.height() / 2);
  }
  
  /**
   * Copies while holding displayRect's monitor, so the caller owns the returned rect.
   */
  public RectF getDisplayRect()
  {
    synchronized (renderer.displayRect)
    {
      return new RectF(renderer.displayRect);
    }
  }
  
  /**
   * Gives the image bounds as fractions of the view size. For a 1000x1000 view, a 500x500 image,
   * scale 2 and offsets 250, centerX is (500-500+500)/1000 = 0.5 and the extent is 1.0, so the
   * rect is 0,0,1,1.
   */
  final RectF getImageRect()
  {
    RectF r = new RectF();
    float viewWidth = renderer.viewWidth;
    float viewHeight = renderer.viewHeight;
    float scale = renderer.scale;
    
    float centerX = (viewWidth / 2.0F - renderer.offsetX * scale + renderer.image.width() * scale / 2.0F) / viewWidth;
    
    float centerY = (viewHeight / 2.0F - renderer.offsetY * scale + renderer.image.height() * scale / 2.0F) / viewHeight;
    
    float extentH = renderer.image.width() * renderer.scale / renderer.viewWidth;
    
    float extentV = renderer.image.height() * renderer.scale / renderer.viewHeight;
    
    r.left = (centerX - extentH / 2.0F);
    r.top = (centerY - extentV / 2.0F);
    r.right = (r.left + extentH);
    r.bottom = (r.top + extentV);
    return r;
  }
  
  public void setPhotoListener(RectCallback listener)
  {
    photoListener = listener;
  }
  
  /**
   * The view renders only when dirty, so a frame is requested to get the renderer to look at the
   * new runnable.
   */
  public void queueRunnable(Runnable r)
  {
    renderer.pendingRunnables.add(r);
    requestRender();
  }
  
  public void removeRunnable(Runnable r)
  {
    renderer.pendingRunnables.remove(r);
  }
  
  public void flush()
  {
    renderer.pendingRunnables.clear();
  }
  
  public void setImage(EditImage image, boolean fitToView)
  {
    renderer.setImage(image, fitToView);
  }
  
  public void setScale(float scale)
  {
    renderer.setScale(scale);
  }
  
  public void rotateImage(float degrees)
  {
    renderer.rotateImage(degrees);
  }
  
  public void flipImage(float angleX, float angleY)
  {
    renderer.flipImage(angleX, angleY);
  }
  
  public void setDisplayRect(RectF rect)
  {
    renderer.setDisplayRect(rect);
  }
  
  public void setAlpha(int alpha)
  {
    renderer.setAlpha(alpha);
  }
  
  public void setBaseImage(EditImage image)
  {
    renderer.setBaseImage(image);
  }
  
  /**
   * While an animation is running (animStart > 0), the new one starts from the renderer's current
   * interpolated rect instead of the given start, so it continues from where the old one is.
   */
  public void animateRect(RectF start, RectF end, long duration)
  {
    synchronized (animLock)
    {
      if (renderer.animStart <= 0L) {
        renderer.startRect.set(start);
      } else {
        renderer.startRect.set(renderer.currentRect);
      }
      renderer.endRect.set(end);
      renderer.animStart = SystemClock.uptimeMillis();
      renderer.animDuration = duration;
    }
    requestRender();
  }
  
  /**
   * Alpha is given as 0..1 and applied as 0..255 with truncation; a start of 0.5 shows as 127 at
   * once, before any frame is drawn.
   */
  public void animateAlpha(float startAlpha, float endAlpha, long duration, Runnable callback)
  {
    synchronized (alphaLock)
    {
      renderer.alphaStart = startAlpha;
      renderer.alphaEnd = endAlpha;
      renderer.alphaStartTime = SystemClock.uptimeMillis();
      renderer.alphaDuration = duration;
      renderer.setAlpha((int)(255.0F * startAlpha));
      renderer.alphaDone = callback;
    }
    requestRender();
  }
  
  /**
   * The superclass always sees the event. Returning false when touch is disabled means Android
   * delivers no further events of that gesture to this view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);
    boolean handled = false;
    if (touchEnabled)
    {
      scaleTouchHandler.onTouchEvent(event);
      handled = true;
    }
    return handled;
  }
  
  /**
   * Blends linearly from startRect to endRect; a left going from 0 to 0.2 at progress 0.5 gives
   * 0.1. The result stays in currentRect, where animateRect picks it up when a new animation
   * interrupts, and it becomes the display rect.
   */
  final void interpolateRect(float progress)
  {
    float left = renderer.startRect.left + (renderer.endRect.left - renderer.startRect.left) * progress;
    float right = renderer.startRect.right + (renderer.endRect.right - renderer.startRect.right) * progress;
    float top = renderer.startRect.top + (renderer.endRect.top - renderer.startRect.top) * progress;
    float bottom = renderer.startRect.bottom + (renderer.endRect.bottom - renderer.startRect.bottom) * progress;
    
    renderer.currentRect.set(left, top, right, bottom);
    renderer.setDisplayRect(renderer.currentRect);
  }
  
  /**
   * Uses the same linear blend for alpha, truncated to 0..255: start 1, end 0 and progress 0.25
   * give 0.75, which is 191.
   */
  void applyAnimatedAlpha(float progress)
  {
    float alpha = renderer.alphaStart + (renderer.alphaEnd - renderer.alphaStart) * progress;
    renderer.setAlpha((int)(255.0F * alpha));
  }
  
  public void translateImage(float dx, float dy)
  {
    renderer.translateImage(dx, dy);
  }
  
  /**
   * Callers such as FaceDetectRunnable check this result for null.
   */
  public EditImage getImage()
  {
    return renderer.image;
  }
}
