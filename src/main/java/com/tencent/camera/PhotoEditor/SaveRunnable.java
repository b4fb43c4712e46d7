/*
 * Locks the UI and asks the edit session for the result bitmap, which SaveBitmapCallback then
 * writes out.
 */
package com.tencent.camera.PhotoEditor;

class SaveRunnable
  implements Runnable
{
  final PhotoEditor editor;

  SaveRunnable(PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void run()
  {
    this.editor.lockUi();
    this.editor.editSession.postBitmapResult(new SaveBitmapCallback(this));
  }
}
