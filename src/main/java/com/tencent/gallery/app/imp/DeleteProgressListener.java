/*
 * Background job for the delete action. When it finishes, it runs the base class's finish
 * handling, reloads the album set, then posts a refresh to the page handler that clears the
 * selection and redraws the view.
 */
package com.tencent.gallery.app.imp;

import android.os.Handler;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.BackgroundJob;

class DeleteProgressListener extends BackgroundJob
{
  final DeleteSelectionRunnable parent;

  DeleteProgressListener(DeleteSelectionRunnable parent, GalleryPageState pageState, String name)
  {
    super(pageState, name);
    this.parent = parent;
  }

  @Override
  public void onFinished(int what)
  {
    super.onFinished(what);
    this.parent.parent.page.albumSet.reload();
    Handler handler = this.parent.parent.page.mHandler;
    RefreshAfterDeleteRunnable refreshRunnable = new RefreshAfterDeleteRunnable(this);
    handler.post(refreshRunnable);
  }
}
