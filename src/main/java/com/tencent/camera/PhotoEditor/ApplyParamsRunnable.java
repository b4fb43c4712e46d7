package com.tencent.camera.PhotoEditor;

/**
 * Holds the three flags so applyParams can run later on whichever thread this is posted to. The
 * flags are passed on in the same order.
 */
class ApplyParamsRunnable
  implements Runnable
{
  final RenderManager chain;
  final boolean flagOne;
  final boolean flagThree;
  final boolean flagTwo;

  ApplyParamsRunnable(RenderManager paramNavstack, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    this.chain = paramNavstack;
    this.flagOne = paramBoolean1;
    this.flagTwo = paramBoolean2;
    this.flagThree = paramBoolean3;
  }

  @Override
  public void run()
  {
    this.chain.renderer.updateNavButtons(this.flagOne, this.flagTwo, this.flagThree);
  }
}
