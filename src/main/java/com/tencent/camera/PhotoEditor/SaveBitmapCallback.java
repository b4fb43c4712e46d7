package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Writes the bitmap, reports an OK result and closes the editor; a failed write keeps it open.
 */
class SaveBitmapCallback
  implements BitmapResult
{
  final SaveRunnable parentTask;

  SaveBitmapCallback(SaveRunnable parentTask)
  {
    this.parentTask = parentTask;
  }

  @Override
  public void onBitmap(Bitmap bitmap)
  {
    // The bitmap is written before the result is set and the editor exits; a failed write leaves
    // the editor open with no result.
    boolean written = this.parentTask.editor.writeToSaveUri(bitmap);
    this.parentTask.editor.onToolFinished();
    if (!written) {
      return;
    }
    this.parentTask.editor.setResult(Activity.RESULT_OK, this.parentTask.editor.resultIntent);
    this.parentTask.editor.exitEditor();
  }
}
