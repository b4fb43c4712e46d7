package com.tencent.PhotoEditor.face;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: the sliders were released, so the panel's values are read and passed to its listener.
 */
class ControlPanelHandler extends Handler {
  final ControlPanelView view;

  ControlPanelHandler(ControlPanelView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1 && view.listener != null) {
      view.listener.onParamsChanged(0, view.readParams());
    }
  }
}
