/*
 * Opens the camera when the preview surface appears, attaches the surface to it, picks a preview
 * size and display orientation from the display's rotation, starts the preview, installs a
 * per-frame listener and sets the activity's ready flag. surfaceDestroyed undoes this, stopping
 * the preview only when that flag is set, then clearing the frame callback and releasing the
 * camera. All three methods share the static ActivityCamera.camera. applyPreviewParameters reads
 * that field without opening anything, so it must only run after surfaceCreated and before
 * surfaceDestroyed.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback
{
  final ActivityCamera activity;

  PreviewSurfaceCallback(ActivityCamera paramActivityCamera)
  {
    this.activity = paramActivityCamera;
  }

  /**
   * Stops the preview, chooses size and orientation from the current rotation, then starts the
   * preview again. The rotation 0 branch passes height before width: on a 1080x1920 portrait
   * display it sets a 1920x1080 preview and orientation 90. Rotation 2 sets no orientation, so the
   * camera keeps whatever it had before.
   */
  public void applyPreviewParameters()
  {
    Camera.Parameters localParameters = ActivityCamera.camera.getParameters();
    Display localDisplay = ((WindowManager)this.activity.getSystemService("window")).getDefaultDisplay();
    ActivityCamera.camera.stopPreview();
    int i = localDisplay.getWidth();
    int j = localDisplay.getHeight();
    if (localDisplay.getRotation() == 0)
    {
      localParameters.setPreviewSize(j, i);
      ActivityCamera.camera.setDisplayOrientation(90);
    }
    if (localDisplay.getRotation() == 1)
    {
      ActivityCamera.camera.setDisplayOrientation(0);
      localParameters.setPreviewSize(i, j);
    }
    if (localDisplay.getRotation() == 2)
      localParameters.setPreviewSize(j, i);
    if (localDisplay.getRotation() == 3)
    {
      localParameters.setPreviewSize(i, j);
      ActivityCamera.camera.setDisplayOrientation(180);
    }
    localParameters.setPreviewFrameRate(20);
    localParameters.setPictureFormat(256);
    localParameters.set("jpeg-quality", 85);
    ActivityCamera.camera.startPreview();
  }

  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    ActivityCamera.camera = Camera.open();
    // If attaching the surface throws, only the stack trace is printed and the rest of the setup
    // still runs.
    try
    {
      ActivityCamera.camera.setPreviewDisplay(paramSurfaceHolder);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    Camera.Parameters localParameters = ActivityCamera.camera.getParameters();
    WindowManager localWindowManager = (WindowManager)this.activity.getSystemService("window");
    Display localDisplay = localWindowManager.getDefaultDisplay();
    int i = localDisplay.getWidth();
    int j = localDisplay.getHeight();
    if (localDisplay.getRotation() == 0)
    {
      localParameters.setPreviewSize(j, i);
      ActivityCamera.camera.setDisplayOrientation(90);
    }
    // Unlike applyPreviewParameters, rotation 1 sets no display orientation here.
    if (localDisplay.getRotation() == 1)
      localParameters.setPreviewSize(i, j);
    if (localDisplay.getRotation() == 2)
      localParameters.setPreviewSize(j, i);
    if (localDisplay.getRotation() == 3)
    {
      localParameters.setPreviewSize(i, j);
      ActivityCamera.camera.setDisplayOrientation(180);
    }
    localParameters.setPreviewFrameRate(20);
    localParameters.setPictureFormat(256);
    localParameters.set("jpeg-quality", 85);
    ActivityCamera.camera.startPreview();
    ActivityCamera.camera.setPreviewCallback(new PreviewFrameListener(this));
    // The ready flag tells surfaceDestroyed that a preview was started and must be stopped.
    this.activity.ready = true;
  }

  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    if (ActivityCamera.camera != null)
    {
      if (this.activity.ready)
      {
        ActivityCamera.camera.stopPreview();
        this.activity.ready = false;
      }
      // The frame callback is cleared before release, so the listener gets no frames once the
      // camera is freed.
      ActivityCamera.camera.setPreviewCallback(null);
      ActivityCamera.camera.release();
    }
  }
}
