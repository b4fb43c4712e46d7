/*
 * Cancel-button listener for the filter confirmation dialog. It does nothing, so pressing that
 * button only closes the dialog.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class DialogNoopListener
  implements DialogInterface.OnClickListener
{
  final AlbumSetClickListener parent;

  DialogNoopListener(AlbumSetClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
