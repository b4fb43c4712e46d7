package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class CaptureRunnable implements Runnable
{
  final CaptureCallbackAdapter host;
  final Bitmap bitmap;
  final byte[] abyte;
  final Location location;

  CaptureRunnable(CaptureCallbackAdapter captureCallbackAdapter,Bitmap bitmap2, byte[] abyte2, Location location2)
  {
    host = captureCallbackAdapter;
    bitmap=bitmap2;
    abyte=abyte2;
    location=location2;
  }

  public void run()
  {
    // Set first so a back press goes to the watermark preview while it is showing.
    host.host.isCaptureResumePending = true;
    host.host.freezePreview();
    host.host.startFocusIndicator(6);
    host.host.cameraActivity.getWatermarkPreview().showPreview(bitmap, abyte, host.host, location, host.host.isCaptureIntent);
  }
}
