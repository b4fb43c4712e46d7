/*
 * Starts the delete action on the current selection. It builds a plural title from the selected
 * count, passes it to the page's action executor with a progress listener, and reports a
 * statistics event.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class DeleteSelectionRunnable
  implements Runnable
{
  final AlbumSetClickListener parent;

  DeleteSelectionRunnable(AlbumSetClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    String title = this.parent.page.activity.getResources().getQuantityString(R.plurals.delete_selection, this.parent.page.selectionManager.getSelectedTotal());
    // The listener is created on the first delete and stored on the page, so later deletes reuse
    // the same instance.
    if (this.parent.page.deleteProgressListener == null)
    {
      GalleryPageState pageState = this.parent.page.activity;
      String name = "Gallery Delete Progress Listener";
      DeleteProgressListener listener = new DeleteProgressListener(this, pageState, name);
      this.parent.page.deleteProgressListener = listener;
    }
    this.parent.page.actionExecutor.startAction(R.id.action_delete, title, this.parent.page.deleteProgressListener);
    StatisticsReporter.getInstance().reportTimeEvent(135);
  }
}
