/*
 * After a delete, clears the selection, leaves selection mode and refreshes the page. It then
 * requests a new layout and a redraw so the view matches the reloaded albums.
 */
package com.tencent.gallery.app.imp;

class RefreshAfterDeleteRunnable
  implements Runnable
{
  final DeleteProgressListener parent;

  RefreshAfterDeleteRunnable(DeleteProgressListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    this.parent.parent.parent.page.selectionManager.resetState();
    this.parent.parent.parent.page.selectionManager.exitSelectionMode();
    this.parent.parent.parent.page.refreshAfterChange();
    this.parent.parent.parent.page.contentView.requestLayout();
    this.parent.parent.parent.page.contentView.invalidate();
  }
}
