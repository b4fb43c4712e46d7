/*
 * Switches to the second tab. It records tab 1, sets a right-to-left animation and opens AlbumPage
 * on the tag path with a copy of the page data.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallery.anim.StateTransitionAnimation;
import com.tencent.report.StatisticsReporter;

class OpenTagRunnable
  implements Runnable
{
  final AlbumSetPage page;

  OpenTagRunnable(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void run()
  {
    Gallery.setTab(this.page.activity.getAndroidContext(), 1);
    Bundle data = new Bundle(this.page.getData());
    StateTransitionAnimation.sDirection = StateTransitionAnimation.TabDirection.RightToLeft;
    data.putBoolean("disable_up_down_anim", true);
    data.putString("media-path", "/tag/1");
    try
    {
      // The state starts only while this page is on top. Exceptions are ignored, and the event is
      // still reported.
      if (this.page.activity.getStateManager().getTopState() == this.page)
        this.page.activity.getStateManager().startState(this.page, AlbumPage.class, data);
    }
    catch (Exception e)
    {
    }
    StatisticsReporter.getInstance().reportTimeEvent(132);
  }
}
