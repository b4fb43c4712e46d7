package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.UiItem;
import com.tencent.gallery.ui.UiListener;

/**
 * Forwards list item, phase, scroll and visibility events to the page.
 */
class DelegatingUiListener extends UiListener
{
  final AlbumSetPage page;

  DelegatingUiListener(AlbumSetPage paramAlbumSetPage)
  {
    super();
    this.page = paramAlbumSetPage;
  }

  @Override
  public void onItemEvent(int paramInt1, int paramInt2, UiItem paramUiItem)
  {
    // The second event argument is dropped; the page only gets the event type and item.
    this.page.handleItemEvent(paramInt1, paramUiItem);
  }

  @Override
  public void onPhaseChanged(int paramInt)
  {
    this.page.onPhaseChanged(paramInt);
  }

  @Override
  public void onScrollChanged(int paramInt)
  {
    this.page.onScrollChanged(paramInt);
  }

  @Override
  public void onVisibilityChanged(boolean paramBoolean)
  {
    this.page.onVisibilityChanged(paramBoolean);
  }
}
