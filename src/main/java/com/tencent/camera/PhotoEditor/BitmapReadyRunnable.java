/*
 * Queued on the photo view after a decode succeeds; hands the bitmap and self-photo filter to the
 * edit session, which calls BitmapApplyCallback when done.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class BitmapReadyRunnable
  implements Runnable
{
  final BitmapLoadTask parentTask;
  final Bitmap bitmap;

  BitmapReadyRunnable(BitmapLoadTask parentTask, Bitmap bitmap)
  {
    this.parentTask = parentTask;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    this.parentTask.editor.editSession.postBitmap(this.bitmap, new BitmapApplyCallback(this), this.parentTask.editor.selfPhotoFilter);
  }
}
