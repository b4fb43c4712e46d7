/*
 * Takes the decoded bitmap: null disables saving, ends the tool and exits; otherwise the bitmap
 * goes to the edit session with the self-photo filter and ImageApplyCallback.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class ImageResultCallback
  implements BitmapCallback
{
  final PhotoEditor editor;

  ImageResultCallback(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onBitmapReady(Bitmap bitmap)
  {
    if (bitmap == null)
    {
      this.editor.topSaveButton.setEnabled(false);
      this.editor.onToolFinished();
      this.editor.exitEditor();
    }
    else
    {
      this.editor.editSession.postBitmap(bitmap, new ImageApplyCallback(this), this.editor.selfPhotoFilter);
    }
  }
}
