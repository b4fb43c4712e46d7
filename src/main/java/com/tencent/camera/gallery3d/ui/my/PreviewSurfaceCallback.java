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

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback
{
  final ActivityCamera activity;

  PreviewSurfaceCallback(ActivityCamera activity)
  {
    this.activity = activity;
  }

  /**
   * Stops the preview, chooses size and orientation from the current rotation, then starts the
   * preview again. The rotation 0 branch passes height before width: on a 1080x1920 portrait
   * display it sets a 1920x1080 preview and orientation 90. Rotation 2 sets no orientation, so the
   * camera keeps whatever it had before.
   */
  public void applyPreviewParameters()
  {
    Camera.Parameters parameters = ActivityCamera.camera.getParameters();
    Display display = ((WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    ActivityCamera.camera.stopPreview();
    int i = display.getWidth();
    int j = display.getHeight();
    if (display.getRotation() == Surface.ROTATION_0)
    {
      parameters.setPreviewSize(j, i);
      ActivityCamera.camera.setDisplayOrientation(90);
    }
    if (display.getRotation() == Surface.ROTATION_90)
    {
      ActivityCamera.camera.setDisplayOrientation(0);
      parameters.setPreviewSize(i, j);
    }
    if (display.getRotation() == Surface.ROTATION_180)
      parameters.setPreviewSize(j, i);
    if (display.getRotation() == Surface.ROTATION_270)
    {
      parameters.setPreviewSize(i, j);
      ActivityCamera.camera.setDisplayOrientation(180);
    }
    parameters.setPreviewFrameRate(20);
    parameters.setPictureFormat(ImageFormat.JPEG);
    parameters.set("jpeg-quality", 85);
    ActivityCamera.camera.startPreview();
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    ActivityCamera.camera = Camera.open();
    // If attaching the surface throws, only the stack trace is printed and the rest of the setup
    // still runs.
    try
    {
      ActivityCamera.camera.setPreviewDisplay(holder);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    Camera.Parameters parameters = ActivityCamera.camera.getParameters();
    WindowManager windowManager = (WindowManager)this.activity.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    int i = display.getWidth();
    int j = display.getHeight();
    if (display.getRotation() == Surface.ROTATION_0)
    {
      parameters.setPreviewSize(j, i);
      ActivityCamera.camera.setDisplayOrientation(90);
    }
    // Unlike applyPreviewParameters, rotation 1 sets no display orientation here.
    if (display.getRotation() == Surface.ROTATION_90)
      parameters.setPreviewSize(i, j);
    if (display.getRotation() == Surface.ROTATION_180)
      parameters.setPreviewSize(j, i);
    if (display.getRotation() == Surface.ROTATION_270)
    {
      parameters.setPreviewSize(i, j);
      ActivityCamera.camera.setDisplayOrientation(180);
    }
    parameters.setPreviewFrameRate(20);
    parameters.setPictureFormat(ImageFormat.JPEG);
    parameters.set("jpeg-quality", 85);
    ActivityCamera.camera.startPreview();
    ActivityCamera.camera.setPreviewCallback(new PreviewFrameListener(this));
    // The ready flag tells surfaceDestroyed that a preview was started and must be stopped.
    this.activity.ready = true;
  }

  public void surfaceDestroyed(SurfaceHolder holder)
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
