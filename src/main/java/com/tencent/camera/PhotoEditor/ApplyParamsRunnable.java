package com.tencent.camera.PhotoEditor;

/**
 * Holds the three flags so updateNavButtons can run later on whichever thread this is posted to.
 * The flags are passed on in the same order.
 */
class ApplyParamsRunnable
  implements Runnable
{
  final RenderManager chain;
  final boolean flagOne;
  final boolean flagThree;
  final boolean flagTwo;

  ApplyParamsRunnable(RenderManager chain, boolean backEnabled, boolean forwardEnabled, boolean navigable)
  {
    this.chain = chain;
    this.flagOne = backEnabled;
    this.flagTwo = forwardEnabled;
    this.flagThree = navigable;
  }

  @Override
  public void run()
  {
    this.chain.renderer.updateNavButtons(this.flagOne, this.flagTwo, this.flagThree);
  }
}
