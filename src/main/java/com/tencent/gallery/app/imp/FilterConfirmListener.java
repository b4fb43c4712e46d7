/*
 * Runs when the filter dialog is confirmed and starts a new FilterFoldersTask, which saves the
 * selected folders as filtered off the main thread.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class FilterConfirmListener
  implements DialogInterface.OnClickListener
{
  final AlbumSetClickListener parent;

  FilterConfirmListener(AlbumSetClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    new FilterFoldersTask(this).execute(new Void[0]);
  }
}
