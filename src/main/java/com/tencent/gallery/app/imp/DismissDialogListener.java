/*
 * Closes the dialog its button belongs to. It serves the cancel button of the alert shown when
 * privacy polling gives up.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final PrivacyPollRunnable parent;

  DismissDialogListener(PrivacyPollRunnable parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
