/*
 * Turns pinch gestures into zoom on the photo view's renderer. onScaleBegin stores the image point
 * under the gesture focus. Each onScale multiplies the scale, clamps it between midScale and
 * overScale, recomputes the offset so that point stays under the focus, clamps the offset and
 * animates from the old image rect to the new one. onScaleEnd hands final clamping to
 * clampToBounds.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

class ScaleGestureListener extends GestureCallback
{
  /**
   * Image point under the focus at gesture start, in the same units as the renderer's offsetX and
   * offsetY.
   */
  private int lastFocusX;
  private int lastFocusY;
  final PhotoView view;

  ScaleGestureListener(PhotoView view)
  {
    this.view = view;
  }

  @Override
  public boolean onScale(ScaleDetector detector)
  {
    // Captured before any change, so the 30 ms animation runs from the rect as it looked before
    // this step.
    RectF startRect = this.view.getImageRect();
    float scaleFactor = detector.getScaleFactor();
    // NaN or infinite factors change nothing, but the method still returns true.
    if ((!Float.isNaN(scaleFactor)) && (!Float.isInfinite(scaleFactor)))
    {
      float focusX = detector.getFocusX();
      float focusY = detector.getFocusY();
      float newScale = scaleFactor * this.view.renderer.scale;
      if (newScale < PhotoView.midScale)
        this.view.renderer.scale = PhotoView.midScale;
      else if (newScale > PhotoView.overScale)
        this.view.renderer.scale = PhotoView.overScale;
      else
        this.view.renderer.scale = newScale;
      // Uses the stored (clamped) scale, so the offset matches the scale that is drawn.
      // Example: lastFocusX 500, focus 600, viewWidth 800, scale 2 gives offset 500
      // - 200/2 = 400.
      this.view.renderer.offsetX = Math.round(this.lastFocusX - (focusX - this.view.renderer.viewWidth / 2.0F) / this.view.renderer.scale);
      this.view.renderer.offsetY = Math.round(this.lastFocusY - (focusY - this.view.renderer.viewHeight / 2.0F) / this.view.renderer.scale);
      // Keeps the offset between a quarter and three quarters of the image size; with width 1000,
      // offsetX stays in 250..750.
      if (this.view.renderer.offsetX > 3 * this.view.renderer.imageBounds.width() / 4)
        this.view.renderer.offsetX = (3 * this.view.renderer.imageBounds.width() / 4);
      else if (this.view.renderer.offsetX < this.view.renderer.imageBounds.width() / 4)
        this.view.renderer.offsetX = (this.view.renderer.imageBounds.width() / 4);
      if (this.view.renderer.offsetY > 3 * this.view.renderer.imageBounds.height() / 4)
        this.view.renderer.offsetY = (3 * this.view.renderer.imageBounds.height() / 4);
      else if (this.view.renderer.offsetY < this.view.renderer.imageBounds.height() / 4)
        this.view.renderer.offsetY = (this.view.renderer.imageBounds.height() / 4);
      // When the scaled image fits within the view on an axis, that axis is centred at half the
      // image size, overriding the clamp above.
      if (this.view.renderer.scale * this.view.renderer.imageBounds.height() <= this.view.renderer.viewHeight)
        this.view.renderer.offsetY = (this.view.renderer.imageBounds.height() / 2);
      if (this.view.renderer.scale * this.view.renderer.imageBounds.width() <= this.view.renderer.viewWidth)
        this.view.renderer.offsetX = (this.view.renderer.imageBounds.width() / 2);
      RectF endRect = this.view.getImageRect();
      this.view.animateRect(startRect, endRect, 30L);
    }
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleDetector detector)
  {
    // Example: offsetX 500, focus 600, viewWidth 800, scale 2 gives lastFocusX 500 + 200/2 = 600.
    this.lastFocusX = Math.round(this.view.renderer.offsetX + (detector.getFocusX() - this.view.renderer.viewWidth / 2.0F) / this.view.renderer.scale);
    this.lastFocusY = Math.round(this.view.renderer.offsetY + (detector.getFocusY() - this.view.renderer.viewHeight / 2.0F) / this.view.renderer.scale);
    return true;
  }

  @Override
  public void onScaleEnd(ScaleDetector detector)
  {
    this.view.clampToBounds();
  }
}
