/*
 * Callback interface through which a changed RectF is reported to a listener.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

public abstract interface RectCallback
{
  public abstract void onRectChanged(RectF rect);
}
