package com.tencent.PhotoEditor.face;

import android.view.View;

/**
 * The cancel button asks whether to discard the changes.
 */
class PanelShowClickListener implements View.OnClickListener {
  final FaceBeautifyPanel panel;

  PanelShowClickListener(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    panel.discardDialog.show();
  }
}
