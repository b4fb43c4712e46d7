/*
 * Base for tool overlays that map between view pixels and a content rectangle. onSizeChanged
 * scales the content into the view inset by 20 px, keeping its aspect ratio and centring it, and
 * stores the result in fitRect. inverseMatrix maps view points back to content coordinates and
 * displayMatrix maps content points to the view. setContentRect must be called before the view is
 * sized, and refreshLayout is the hook subclasses use after the matrices change.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class FullscreenToolView extends View
{
  protected RectF contentRect;
  protected final RectF fitRect = new RectF();
  final Matrix inverseMatrix = new Matrix();
  final Matrix displayMatrix = new Matrix();
  private int fixedHeight = 0;
  private int fixedWidth = 0;

  public FullscreenToolView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setContentRect(RectF rect)
  {
    this.contentRect = rect;
  }

  public void setFixedSize(int width, int height) {
    this.fixedWidth = width;
    this.fixedHeight = height;
  }

  public void refreshLayout()
  {
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH)
  {
    super.onSizeChanged(w, h, oldW, oldH);

    this.fitRect.setEmpty();
    this.inverseMatrix.reset();
    this.displayMatrix.reset();
    if (this.contentRect.isEmpty()) {
      return;
    }

    Matrix matrix = new Matrix();
    // e.g. content 1000x500 in a 540x960 view gives a 500x920 target and scale 0.5, so fitRect is
    // 20,355 to 520,605. If setRectToRect returns false, fitRect stays empty and mapToView returns
    // 0,0.
    if (matrix.setRectToRect(this.contentRect, new RectF(20.0F, 20.0F, w - 20, h - 20), Matrix.ScaleToFit.CENTER))
    {
      matrix.mapRect(this.fitRect, this.contentRect);
      this.displayMatrix.setRectToRect(this.contentRect, this.fitRect, Matrix.ScaleToFit.CENTER);
    }
    matrix.invert(this.inverseMatrix);

    refreshLayout();
  }

  protected float getContentWidth() {
    return this.contentRect.width();
  }

  protected float getContentHeight() {
    return this.contentRect.height();
  }

  protected float getViewWidth() {
    // A fixed size of 0 means the content size is used.
    return this.fixedWidth == 0 ? this.contentRect.width() : this.fixedWidth;
  }

  protected float getViewHeight() {
    return this.fixedHeight == 0 ? this.contentRect.height() : this.fixedHeight;
  }

  protected void mapToNormalized(float x, float y, PointF xy)
  {
    if (this.contentRect.isEmpty()) {
      xy.set(0.0F, 0.0F);
      return;
    }

    float[] pts = { x, y };
    this.inverseMatrix.mapPoints(pts);

    // Dividing content coordinates by the content size gives 0..1 for points inside the content.
    xy.set(pts[0] / this.contentRect.width(), pts[1] / this.contentRect.height());
  }

  protected void mapToContent(float x, float y, PointF xy) {
    if (this.contentRect.isEmpty()) {
      xy.set(0.0F, 0.0F);
      return;
    }

    float[] pts = { x, y };
    this.inverseMatrix.mapPoints(pts);

    xy.set(pts[0], pts[1]);
  }

  protected void mapToView(float x, float y, PointF result) {
    if (this.fitRect.isEmpty()) {
      result.set(0.0F, 0.0F);
      return;
    }

    float[] pts = { x, y };
    this.displayMatrix.mapPoints(pts);

    result.set(pts[0], pts[1]);
  }

  protected void mapRectToNormalized(RectF view, RectF rectF) {
    if (this.contentRect.isEmpty()) {
      rectF.setEmpty();
      return;
    }

    this.inverseMatrix.mapRect(rectF, view);
    rectF.set(rectF.left / this.contentRect.width(), rectF.top / this.contentRect.height(), rectF.right / this.contentRect.width(), rectF.bottom / this.contentRect.height());
  }
}
