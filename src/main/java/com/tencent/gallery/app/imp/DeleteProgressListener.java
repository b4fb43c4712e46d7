package com.tencent.gallery.app.imp;

import android.os.Handler;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.BackgroundJob;

/**
 * Background job run by the delete progress; when it finishes the album set is reloaded and the
 * page refreshed.
 */
class DeleteProgressListener extends BackgroundJob
{
  final DeleteSelectionRunnable parent;

  DeleteProgressListener(DeleteSelectionRunnable paramDeleteSelectionRunnable, GalleryPageState paramGalleryPageState, String paramString)
  {
    super(paramGalleryPageState, paramString);
    this.parent = paramDeleteSelectionRunnable;
  }

  @Override
  public void onFinished(int paramInt)
  {
    super.onFinished(paramInt);
    // Reload happens on the calling thread; the UI refresh is posted to the page handler.
    this.parent.parent.page.albumSet.reload();
    Handler localHandler = this.parent.parent.page.mHandler;
    RefreshAfterDeleteRunnable localRefreshAfterDeleteRunnable = new RefreshAfterDeleteRunnable(this);
    localHandler.post(localRefreshAfterDeleteRunnable);
  }
}
