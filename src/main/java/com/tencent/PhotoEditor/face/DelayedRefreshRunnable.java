package com.tencent.PhotoEditor.face;

/**
 * Runs on the view's thread once the detect thread has finished, and tells the view.
 */
class DelayedRefreshRunnable implements Runnable {
  final FaceDetectThread thread;

  DelayedRefreshRunnable(FaceDetectThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    thread.view.onScanFinished();
  }
}
