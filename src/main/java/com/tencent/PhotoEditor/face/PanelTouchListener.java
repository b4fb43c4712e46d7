package com.tencent.PhotoEditor.face;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the photo is held down the panel shows the original, and the result again on release.
 */
class PanelTouchListener implements View.OnTouchListener {
  final FaceBeautifyPanel panel;

  PanelTouchListener(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        panel.photoView.setImageBitmap(panel.engine.getFaceBitmap());
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        panel.refreshRunnable.run();
        return true;
      default:
        return true;
    }
  }
}
