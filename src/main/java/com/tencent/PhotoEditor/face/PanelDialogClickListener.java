package com.tencent.PhotoEditor.face;

import android.content.DialogInterface;

/**
 * Discard declined: the dialog closes and editing goes on.
 */
class PanelDialogClickListener implements DialogInterface.OnClickListener {
  final FaceBeautifyPanel panel;

  PanelDialogClickListener(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
