/*
 * Dismisses a dialog by cancelling it; used as the continue button of the mode's settings alerts.
 */
package com.tencent.camera;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{
  final WaterPrintMode host;

  CancelDialogListener(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public void onClick(DialogInterface dialogInterface, int i)
  {
    dialogInterface.cancel();
  }
}
