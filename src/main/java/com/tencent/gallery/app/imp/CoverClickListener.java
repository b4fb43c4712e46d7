package com.tencent.gallery.app.imp;

import android.view.View;

/**
 * Tap on the cover background behind the title popup; it closes the popup.
 */
class CoverClickListener
  implements View.OnClickListener
{
  final AlbumSetClickListener parent;

  CoverClickListener(AlbumSetClickListener paramAlbumSetClickListener)
  {
    this.parent = paramAlbumSetClickListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.parent.page.hideCover();
  }
}
