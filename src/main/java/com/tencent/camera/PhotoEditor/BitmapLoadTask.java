package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.tool.AppRefQueue;
import com.tencent.common.ImageUtil;

/**
 * Decodes the photo off the UI thread and hands the result back to the photo view.
 */
class BitmapLoadTask
  implements Runnable
{
  final PhotoEditor editor;

  BitmapLoadTask(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void run()
  {
    // The rotation is read first so the decoded bitmap comes out upright.
    int rotation = AppRefQueue.getRotation(this.editor.photoData);
    Bitmap bitmap = ImageUtil.decodeByteArray(this.editor.photoData, rotation, PhoneProperty.instance().isUseSmallPicture());
    // A failed decode closes the editor through the view's message queue, not from this thread.
    if (bitmap == null)
      this.editor.photoView.post(new BitmapLoadFailedRunnable(this));
    else
      this.editor.photoView.queueRunnable(new BitmapReadyRunnable(this, bitmap));
  }
}
