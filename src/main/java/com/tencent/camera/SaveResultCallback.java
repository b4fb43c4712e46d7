/*
 * Receives the saved watermark bitmap. Only for a capture intent, it writes the bitmap as the
 * output and posts FinishActivityRunnable to close the activity.
 */
package com.tencent.camera;

import android.graphics.Bitmap;

class SaveResultCallback implements ResultCallback
{
  final WaterPrintMode host;
  
  SaveResultCallback(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onResult(Object result)
  {
    // A result that is not a Bitmap makes this cast throw ClassCastException.
    handleBitmap((Bitmap)result);
  }

  public void handleBitmap(Bitmap bitmap)
  {
    if (host.isCaptureIntent)
    {
      host.writeOutput(null, bitmap);
      host.mHandler.post(new FinishActivityRunnable(this));
    }
  }
}
