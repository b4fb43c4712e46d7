/*
 * Posted by SaveResultCallback once the output is written, it ends a capture-intent session by
 * finishing the camera activity.
 */
package com.tencent.camera;

import android.app.Activity;

class FinishActivityRunnable implements Runnable
{
  final SaveResultCallback host;

  FinishActivityRunnable(SaveResultCallback saveResultCallback)
  {
    host = saveResultCallback;
  }

  public void run()
  {
    // RESULT_OK tells the caller the capture succeeded.
    host.host.cameraActivity.setResult(Activity.RESULT_OK);
    host.host.cameraActivity.finish();
  }
}
