/*
 * Shows in the view the buffer that alternateIndex picks for the newest step, counting undo and
 * redo entries; it does nothing when both stacks are empty or the top redo entry is not ready.
 */
package com.tencent.camera.PhotoEditor;

class ShowLastRunnable
  implements Runnable
{
  final RenderManager chain;

  ShowLastRunnable(RenderManager chain)
  {
    this.chain = chain;
  }

  @Override
  public void run()
  {
    if ((this.chain.redoStack.isEmpty()) && (this.chain.undoStack.isEmpty()))
      return;
    if ((!this.chain.redoStack.isEmpty()) && (!this.chain.redoStack.get(this.chain.redoStack.size() - 1).isReady()))
      return;
    int i = this.chain.alternateIndex(-1 + (this.chain.undoStack.size() + this.chain.redoStack.size()));
    this.chain.view.setImage(this.chain.buffers[i], true);
  }
}
