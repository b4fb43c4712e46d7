package com.tencent.PhotoEditor.face;

/**
 * Gives the panel's save callbacks their activity.
 */
class FaceActivityHolder {
  final FaceBeautifyPanel activity;

  FaceActivityHolder(FaceBeautifyPanel activity) {
    this.activity = activity;
  }
}
