/*
 * Hides the cover popup when the cover layout is tapped, reaching the page through the click
 * listener that installed it.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class CoverClickListener
  implements View.OnClickListener
{
  final AlbumSetClickListener parent;

  CoverClickListener(AlbumSetClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    this.parent.page.hideCover();
  }
}
