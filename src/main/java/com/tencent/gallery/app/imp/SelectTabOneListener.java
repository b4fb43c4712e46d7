/*
 * On a tab-one tap, closes the popup, marks the tab selected and schedules tabOneRunnable 50 ms
 * later. Any pending copy is removed first, so rapid taps run it once.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class SelectTabOneListener
  implements View.OnClickListener
{
  final AlbumSetPage page;

  SelectTabOneListener(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    this.page.closePopup();
    this.page.contentView.invalidate();
    this.page.tabOneView.setSelected(true);
    this.page.mHandler.removeCallbacks(this.page.tabOneRunnable);
    this.page.mHandler.postDelayed(this.page.tabOneRunnable, 50L);
  }
}
