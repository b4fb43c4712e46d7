package com.tencent.PhotoEditor.face;

import android.os.AsyncTask;

/**
 * One processing pass of the panel's engine off the main thread. When the values changed while it
 * ran, the next pass starts as soon as this one is shown.
 */
class PanelProcessTask extends AsyncTask<Void, Void, Void> {
  final FaceBeautifyPanel panel;
  private final FaceBeautyParams started = new FaceBeautyParams();

  PanelProcessTask(FaceBeautifyPanel panel) {
    this.panel = panel;
    started.copyFrom(panel.params);
  }

  @Override
  protected Void doInBackground(Void... params) {
    panel.engine.process();
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    panel.loadTask = null;
    panel.uiHandler.sendEmptyMessage(1);
    FaceBeautyParams now = panel.params;
    if (now.skinSmoothAmount != started.skinSmoothAmount || now.skinColorAmount != started.skinColorAmount
        || now.slimFaceAmount != started.slimFaceAmount || now.enlargeEyeAmount != started.enlargeEyeAmount
        || now.flashMode != started.flashMode) {
      panel.startLoadTask();
    }
  }
}
