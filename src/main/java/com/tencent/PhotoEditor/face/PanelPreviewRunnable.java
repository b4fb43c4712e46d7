package com.tencent.PhotoEditor.face;

/**
 * Shows the engine's processed picture in the panel's photo view.
 */
class PanelPreviewRunnable implements Runnable {
  final FaceBeautifyPanel panel;

  PanelPreviewRunnable(FaceBeautifyPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.photoView.setImageBitmap(panel.engine.getProcessedBitmap());
  }
}
