/*
 * Callbacks from ScaleDetector; onScaleBegin's result starts a gesture, onScale returning true
 * advances its baseline.
 */
package com.tencent.camera.PhotoEditor;

public abstract interface ScaleListener 
{
  public abstract boolean onScale(ScaleDetector detector);

  public abstract boolean onScaleBegin(ScaleDetector detector);

  public abstract void onScaleEnd(ScaleDetector detector);
}
