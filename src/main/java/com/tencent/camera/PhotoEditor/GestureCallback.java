/*
 * Minimal ScaleListener that accepts each gesture start, reports every scale step as unhandled and
 * ignores the end.
 */
package com.tencent.camera.PhotoEditor;

public class GestureCallback
  implements ScaleListener
{
  @Override
  public boolean onScale(ScaleDetector detector)
  {
    return false;
  }

  @Override
  public boolean onScaleBegin(ScaleDetector detector)
  {
    return true;
  }

  @Override
  public void onScaleEnd(ScaleDetector detector)
  {
  }
}
