package com.tencent.camera;

class FinishActivityRunnable implements Runnable
{
  final SaveResultCallback host;

  FinishActivityRunnable(SaveResultCallback saveResultCallback)
  {
    host = saveResultCallback;
  }

  public void run()
  {
    // A result of -1 tells the caller the capture succeeded.
    host.host.cameraActivity.setResult(-1);
    host.host.cameraActivity.finish();
  }
}
