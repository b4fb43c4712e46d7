/*
 * Applies stage 2 to the page while holding the GL root lock, and a stage of 0 first marks the
 * page initialized. The finally block releases the lock even when applyStage throws.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLRoot;

class StateChangeRunnable
  implements Runnable
{
  final AlbumSetPage page;
  final int stage;

  StateChangeRunnable(AlbumSetPage page, int stage)
  {
    this.page = page;
    this.stage = stage;
  }

  @Override
  public void run()
  {
    GLRoot root = this.page.activity.getGLRoot();
    root.lock();
    try
    {
      if (this.stage == 0)
        this.page.initialized = true;
      this.page.applyStage(2);
      if (this.stage == 2)
      {
        boolean active = this.page.isActive;
      }
    }
    finally
    {
      root.unlock();
    }
  }
}
