/*
 * Takes a rendered bitmap, loads it into the waiting save task, adds the editor's photo bytes as
 * JPEG data when saveFlag is set, then starts the task.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class ApplyBitmapCallback
  implements BitmapResult
{
  final PhotoEditor editor;
  final BitmapTask task;
  final boolean saveFlag;

  ApplyBitmapCallback(PhotoEditor editor, BitmapTask task, boolean saveFlag)
  {
    this.editor = editor;
    this.task = task;
    this.saveFlag = saveFlag;
  }

  @Override
  public void onBitmap(Bitmap bitmap)
  {
    this.task.setBitmap(bitmap);
    if (this.saveFlag)
      this.task.setJpegData(this.editor.photoData);
    this.task.execute(new Void[0]);
  }
}
