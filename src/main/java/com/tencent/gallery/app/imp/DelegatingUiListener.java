/*
 * Forwards UI callbacks to the matching AlbumSetPage methods for item events, phase, scroll and
 * visibility changes. Item events drop the index, so the page receives only the event code and the
 * item.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.UiItem;
import com.tencent.gallery.ui.UiListener;

class DelegatingUiListener extends UiListener
{
  final AlbumSetPage page;

  DelegatingUiListener(AlbumSetPage page)
  {
    super();
    this.page = page;
  }

  @Override
  public void onItemEvent(int event, int index, UiItem item)
  {
    this.page.handleItemEvent(event, item);
  }

  @Override
  public void onPhaseChanged(int phase)
  {
    this.page.onPhaseChanged(phase);
  }

  @Override
  public void onScrollChanged(int position)
  {
    this.page.onScrollChanged(position);
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    this.page.onVisibilityChanged(visible);
  }
}
