/*
 * Runs on the mode's handler after a capture. It freezes the live preview and shows the captured
 * bitmap in the activity's watermark preview, with the mode as its listener.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class CaptureRunnable implements Runnable
{
  final CaptureCallbackAdapter host;
  final Bitmap bitmap;
  final byte[] data;
  final Location location;

  CaptureRunnable(CaptureCallbackAdapter captureCallbackAdapter,Bitmap bitmap, byte[] data, Location location)
  {
    host = captureCallbackAdapter;
    this.bitmap=bitmap;
    this.data=data;
    this.location=location;
  }

  public void run()
  {
    // Set first so onBackPressed2 sends the back key to the watermark preview while it is shown.
    host.host.isCaptureResumePending = true;
    host.host.freezePreview();
    host.host.startFocusIndicator(6);
    host.host.cameraActivity.getWatermarkPreview().showPreview(bitmap, data, host.host, location, host.host.isCaptureIntent);
  }
}
