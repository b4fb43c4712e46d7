/*
 * On a tab-two tap, closes the popup, marks the tab selected and schedules tabTwoRunnable 50 ms
 * later. Any pending copy is removed first, so rapid taps run it once.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class SelectTabTwoListener
  implements View.OnClickListener
{
  final AlbumSetPage page;

  SelectTabTwoListener(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    this.page.closePopup();
    this.page.contentView.invalidate();
    this.page.tabTwoView.setSelected(true);
    this.page.mHandler.removeCallbacks(this.page.tabTwoRunnable);
    this.page.mHandler.postDelayed(this.page.tabTwoRunnable, 50L);
  }
}
