package com.tencent.PhotoEditor.face;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the latest processed picture of the panel.
 */
class PanelHandler extends Handler {
  final FaceBeautifyPanel panel;

  PanelHandler(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      panel.refreshRunnable.run();
    }
  }
}
