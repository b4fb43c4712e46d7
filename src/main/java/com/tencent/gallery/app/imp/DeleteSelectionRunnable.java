package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

/**
 * Shows the delete progress for the current selection and reports the event.
 */
class DeleteSelectionRunnable
  implements Runnable
{
  final AlbumSetClickListener parent;

  DeleteSelectionRunnable(AlbumSetClickListener paramAlbumSetClickListener)
  {
    this.parent = paramAlbumSetClickListener;
  }

  @Override
  public void run()
  {
    // Plural message is chosen from the selected count taken at run time, not at click time.
    String str1 = this.parent.page.activity.getResources().getQuantityString(R.plurals.delete_selection, this.parent.page.selectionManager.getSelectedTotal());
    // The progress listener is created once per page and reused by later deletes.
    if (this.parent.page.deleteProgressListener == null)
    {
      GalleryPageState localGalleryPageState = this.parent.page.activity;
      String str2 = "Gallery Delete Progress Listener";
      DeleteProgressListener localDeleteProgressListener = new DeleteProgressListener(this, localGalleryPageState, str2);
      this.parent.page.deleteProgressListener = localDeleteProgressListener;
    }
    this.parent.page.actionExecutor.startAction(R.id.action_delete, str1, this.parent.page.deleteProgressListener);
    StatisticsReporter.getInstance().reportTimeEvent(135);
  }
}
