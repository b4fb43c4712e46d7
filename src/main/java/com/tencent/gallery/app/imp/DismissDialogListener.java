package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

/**
 * Cancel button of the connect failed dialog; it only dismisses the dialog.
 */
class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final PrivacyPollRunnable parent;

  DismissDialogListener(PrivacyPollRunnable paramPrivacyPollRunnable)
  {
    this.parent = paramPrivacyPollRunnable;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
