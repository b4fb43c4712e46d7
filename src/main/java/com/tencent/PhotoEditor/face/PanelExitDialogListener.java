package com.tencent.PhotoEditor.face;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Discard confirmed: the panel closes without a result.
 */
class PanelExitDialogListener implements DialogInterface.OnClickListener {
  final FaceBeautifyPanel panel;

  PanelExitDialogListener(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    panel.setResult(Activity.RESULT_CANCELED);
    panel.finish();
  }
}
