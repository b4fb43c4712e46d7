/*
 * Follows album-set loading. On start it sets loading state 1 and starts the content view's
 * loading display. On finish it stops that display, applies stage 1, and leaves selection mode if
 * no items loaded.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.PageCallbacks;

class StateCallbacks
  implements PageCallbacks
{
  final AlbumSetPage page;

  StateCallbacks(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void onLoadFinished(boolean loadingFailed)
  {
    this.page.contentView.finishLoading();
    this.page.applyStage(1);
    if ((this.page.items.size() == 0) && (this.page.selectionManager.inSelectionMode()))
      this.page.selectionManager.exitSelectionMode();
  }

  @Override
  public void onLoadStarted()
  {
    this.page.setLoadingState(1);
    this.page.contentView.startLoading();
  }
}
