package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLRoot;

/**
 * Runs a stage change while holding the GL root lock so rendering sees a consistent state.
 */
class StateChangeRunnable
  implements Runnable
{
  final AlbumSetPage page;
  final int stage;

  StateChangeRunnable(AlbumSetPage paramAlbumSetPage, int paramInt)
  {
    this.page = paramAlbumSetPage;
    this.stage = paramInt;
  }

  @Override
  public void run()
  {
    GLRoot localGLRoot = this.page.activity.getGLRoot();
    localGLRoot.lock();
    try
    {
      // Stage 0 marks the page initialized; every stage then applies stage 2.
      if (this.stage == 0)
        this.page.initialized = true;
      this.page.applyStage(2);
      if (this.stage == 2)
      {
        boolean bool = this.page.isActive;
      }
    }
    finally
    {
      // Unlock in finally so an exception cannot leave the GL root locked.
      localGLRoot.unlock();
    }
  }
}
