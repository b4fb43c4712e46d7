/*
 * Shows the base buffer when showBase is set, otherwise the partner of the newest step's buffer,
 * found by flipping the low bit of alternateIndex's result so 0 and 1 swap. When the stacks hold
 * exactly one entry the base buffer is shown instead, and empty stacks or an unready top redo
 * entry show nothing.
 */
package com.tencent.camera.PhotoEditor;

class ShowRunnable
  implements Runnable
{
  final RenderManager chain;
  final boolean showBase;

  ShowRunnable(RenderManager chain, boolean showBase)
  {
    this.chain = chain;
    this.showBase = showBase;
  }

  @Override
  public void run()
  {
    if ((this.chain.undoStack.isEmpty()) && (this.chain.redoStack.isEmpty()))
      return;
    if ((!this.chain.redoStack.isEmpty()) && (!this.chain.redoStack.get(this.chain.redoStack.size() - 1).isReady()))
      return;
    int i = this.chain.alternateIndex(-1 + (this.chain.undoStack.size() + this.chain.redoStack.size()));
    if (this.showBase)
    {
      this.chain.view.setImage(this.chain.baseBuffer, true);
      return;
    }
    EditImage image = (-1 + (this.chain.undoStack.size() + this.chain.redoStack.size()) == 0) ? this.chain.baseBuffer : this.chain.buffers[(i ^ 0x1)];
    this.chain.view.setImage(image, true);
  }
}
