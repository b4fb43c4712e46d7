/*
 * Receives a captured picture and hands it, with its raw data and location, to a CaptureRunnable
 * posted on the mode's handler.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class CaptureCallbackAdapter implements PictureTakenListener
{
  final WaterPrintMode host;
  
  CaptureCallbackAdapter(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onPictureCaptured(Bitmap bitmap, byte[] data, Location location)
  {
    host.mHandler.post(new CaptureRunnable(this, bitmap, data, location));
  }
  
}
