/*
 * Overlays composition guides on a view: two vertical and two horizontal nine-patch lines,
 * stretched along their length. Line type 0 draws nothing. Type 1 places the lines at thirds of
 * the width and height. Type 2 places them at 0.38 and 0.62. Both bitmaps and their patches are
 * decoded once in the constructor, and onDraw builds a fresh rectangle for each line.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

public class CompositionLine extends View
{
  private RectF drawRect;
  private Bitmap horizontalBitmap;
  private NinePatch horizontalPatch;
  private int lineType;
  private final float paddingLeft = 32.0F;
  private final float paddingTop = 32.0F;
  private final Paint paint = new Paint();
  private Bitmap verticalBitmap;
  private NinePatch verticalPatch;

  public CompositionLine(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.verticalPatch = null;
    this.horizontalPatch = null;
    this.verticalBitmap = null;
    this.horizontalBitmap = null;
    this.drawRect = null;
    // The bitmaps must carry nine-patch chunks, because getNinePatchChunk feeds the NinePatch
    // constructor directly.
    this.verticalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.compositionline_bg);
    this.verticalPatch = new NinePatch(this.verticalBitmap, this.verticalBitmap.getNinePatchChunk(), null);
    this.horizontalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.compositionline_transverse_bg);
    this.horizontalPatch = new NinePatch(this.horizontalBitmap, this.horizontalBitmap.getNinePatchChunk(), null);
    this.lineType = ((Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey)).booleanValue() ? 1 : 0;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.lineType == 0)
      return;
    int i = getWidth();
    int j = getHeight();
    // Positions use integer division. With a width of 900, the vertical lines start at x=300 and
    // x=600, each as wide as the vertical bitmap, and run from y=32 to the bottom.
    if (this.lineType == 1)
    {
      // rule of thirds
      this.drawRect = new RectF(i / 3, 32.0F, i / 3 + this.verticalBitmap.getWidth(), j);
      this.verticalPatch.draw(canvas, this.drawRect);
      this.drawRect = new RectF(i * 2 / 3, 32.0F, i * 2 / 3 + this.verticalBitmap.getWidth(), j);
      this.verticalPatch.draw(canvas, this.drawRect);
      // Horizontal lines start 32 pixels from the left and run to the right edge, with the same
      // literal offset the vertical lines use at the top.
      this.drawRect = new RectF(32.0F, j / 3, i, j / 3 + this.horizontalBitmap.getHeight());
      this.horizontalPatch.draw(canvas, this.drawRect);
      this.drawRect = new RectF(32.0F, j * 2 / 3, i, j * 2 / 3 + this.horizontalBitmap.getHeight());
      this.horizontalPatch.draw(canvas, this.drawRect);
    }
    else if (this.lineType == 2)
    {
      // golden ratio
      int m = (int)(0.38D * i);
      this.drawRect = new RectF(m, 32.0F, m + this.verticalBitmap.getWidth(), j);
      this.verticalPatch.draw(canvas, this.drawRect);
      m = (int)(0.62D * i);
      this.drawRect = new RectF(m, 32.0F, m + this.verticalBitmap.getWidth(), j);
      this.verticalPatch.draw(canvas, this.drawRect);
      int n = (int)(j * 0.38D);
      this.drawRect = new RectF(32.0F, n, i, n + this.horizontalBitmap.getHeight());
      this.horizontalPatch.draw(canvas, this.drawRect);
      int k = (int)(j * 0.62D);
      this.drawRect = new RectF(32.0F, k, i, k + this.horizontalBitmap.getHeight());
      this.horizontalPatch.draw(canvas, this.drawRect);
    }
  }
}
