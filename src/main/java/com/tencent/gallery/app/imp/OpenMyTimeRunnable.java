package com.tencent.gallery.app.imp;

import android.os.Bundle;

import com.tencent.gallery.anim.StateTransitionAnimation;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.report.StatisticsReporter;

class OpenMyTimeRunnable
  implements Runnable
{
  final AlbumSetPage page;

  OpenMyTimeRunnable(AlbumSetPage paramAlbumSetPage)
  {
    this.page = paramAlbumSetPage;
  }

  @Override
  public void run()
  {
    // Records tab 0 as the current tab before switching pages.
    Gallery.setTab(this.page.activity.getAndroidContext(), 0);
    // Works on a copy so the page's own data bundle is not changed.
    Bundle localBundle = new Bundle(this.page.getData());
    localBundle.putBoolean("disable_up_down_anim", true);
    StateTransitionAnimation.sDirection = StateTransitionAnimation.TabDirection.LeftToRight;
    // Media path is the cluster of the local image bucket by time.
    String str = "/cluster/{/local/image/" + BucketConfig.LOCAL_IMAGE_BUCKET_ID + "}/mytime";
    localBundle.putString("media-path", str);
    try
    {
      // Only starts the album page if this page is still on top, so a late post cannot stack
      // pages; failures are ignored.
      if (this.page.activity.getStateManager().getTopState() == this.page)
        this.page.activity.getStateManager().startState(this.page, AlbumPage.class, localBundle);
    }
    catch (Exception localException)
    {
    }
    StatisticsReporter.getInstance().reportTimeEvent(102);
  }
}
