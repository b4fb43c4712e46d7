/*
 * Runnable that runs the preview's filter renderer over a region of a captured bitmap. It then
 * passes the result, with the original data, location and saver, to the preview's listener. All
 * inputs are fixed at construction, so one task handles one picture.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.location.Location;

class PictureSaveTask
  implements Runnable
{
  final Bitmap sourceBitmap;
  final int x;
  final int y;
  final int width;
  final int height;
  final byte[] data;
  final Location location;
  final SaveTask saver;
  final GLCameraPreview preview;

  PictureSaveTask(GLCameraPreview preview, Bitmap bitmap, int x, int y, int width, int height, byte[] data, Location location, SaveTask saver)
  {
    this.preview = preview;
    this.sourceBitmap = bitmap;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.data = data;
    this.location = location;
    this.saver = saver;
  }

  @Override
  public void run() {
    // x, y, width and height select the region passed to processBitmap. The listener receives the
    // returned bitmap, not the source.
    Bitmap bitmap = this.preview.filterRenderer.processBitmap(this.sourceBitmap, this.x, this.y, this.width, this.height);
    this.preview.listener.onPictureProcessed(bitmap, this.data, this.location, this.saver);
  }
}
