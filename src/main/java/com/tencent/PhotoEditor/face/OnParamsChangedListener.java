package com.tencent.PhotoEditor.face;

/**
 * Told when the user has changed a face-beauty value on the control panel.
 */
public interface OnParamsChangedListener {
  void onParamsChanged(int type, FaceBeautyParams params);
}
