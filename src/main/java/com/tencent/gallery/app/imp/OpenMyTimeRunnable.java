/*
 * Switches to the first tab. It records tab 0, sets a left-to-right tab animation, then opens
 * AlbumPage on a cluster path built from the local image bucket id, using a copy of the page data
 * with up/down animation turned off.
 */
package com.tencent.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallery.anim.StateTransitionAnimation;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.report.StatisticsReporter;

class OpenMyTimeRunnable
  implements Runnable
{
  final AlbumSetPage page;

  OpenMyTimeRunnable(AlbumSetPage page)
  {
    this.page = page;
  }

  @Override
  public void run()
  {
    Gallery.setTab(this.page.activity.getAndroidContext(), 0);
    Bundle data = new Bundle(this.page.getData());
    data.putBoolean("disable_up_down_anim", true);
    StateTransitionAnimation.sDirection = StateTransitionAnimation.TabDirection.LeftToRight;
    String mediaPath = "/cluster/{/local/image/" + BucketConfig.LOCAL_IMAGE_BUCKET_ID + "}/mytime";
    data.putString("media-path", mediaPath);
    try
    {
      // The state starts only while this page is still on top, so a late run after leaving the
      // page does nothing. Exceptions are ignored, and the event is reported either way.
      if (this.page.activity.getStateManager().getTopState() == this.page)
        this.page.activity.getStateManager().startState(this.page, AlbumPage.class, data);
    }
    catch (Exception e)
    {
    }
    StatisticsReporter.getInstance().reportTimeEvent(102);
  }
}
