package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

/**
 * Receives a decoded or edited bitmap; it may be null when the work failed.
 */
public interface BitmapCallback
{
  void onBitmapReady(Bitmap bitmap);
}
