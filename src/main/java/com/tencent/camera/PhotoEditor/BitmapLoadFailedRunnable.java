/*
 * Posted to the photo view when decoding the photo data gives null; it closes the editor.
 */
package com.tencent.camera.PhotoEditor;

class BitmapLoadFailedRunnable
  implements Runnable
{
  final BitmapLoadTask parentTask;

  BitmapLoadFailedRunnable(BitmapLoadTask parentTask)
  {
    this.parentTask = parentTask;
  }

  @Override
  public void run()
  {
    this.parentTask.editor.exitEditor();
  }
}
