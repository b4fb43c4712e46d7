/*
 * Runs face detection on a bitmap of the photo view's current image and posts the outcome to the
 * view's UI thread. FaceDetectDoneRunnable is posted when there is no detector or a face was
 * found; otherwise, with a detector and hasFace false, FaceResultRunnable is posted with the
 * bitmap.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

class FaceDetectRunnable
  implements Runnable
{
  final ColorPanel editor;
  final FaceEffectProcessor task;
  
  FaceDetectRunnable(ColorPanel editor, FaceEffectProcessor task)
  {
    this.editor = editor;
    this.task = task;
  }
  
  @Override
  public void run()
  {
    if ((editor.photoView == null) || (editor.photoView.getImage() == null)) {
      return;
    }
    // toBitmap may give null; detection is then skipped, but a result runnable is still posted
    // below.
    Bitmap base = editor.photoView.getImage().toBitmap();
    if (base != null) {
      task.detectFaces(base);
    }
    if ((task.mFaceDetect == null) || (task.hasFace()))
    {
      boolean has = task.hasFace();
      editor.photoView.post(new FaceDetectDoneRunnable(this, has));
    }
    else
    {
      editor.photoView.post(new FaceResultRunnable(this, base));
    }
  }
}
