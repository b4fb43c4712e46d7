/*
 * Clears the host's redoEmpty flag and calls clearItems on the newest undo entry; an empty undo
 * stack is skipped.
 */
package com.tencent.camera.PhotoEditor;

class ResumeLastTaskRunnable
  implements Runnable
{
  final RenderManager host;

  ResumeLastTaskRunnable(RenderManager host)
  {
    this.host = host;
  }

  @Override
  public void run()
  {
    this.host.redoEmpty = false;
    if (this.host.undoStack.size() > 0)
      this.host.undoStack.get(-1 + this.host.undoStack.size()).clearItems();
  }
}
