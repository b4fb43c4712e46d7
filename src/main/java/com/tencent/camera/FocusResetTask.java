/*
 * Runnable that FocusManager posts 200 ms after a result ends a pending request. It runs
 * resetIfFailed, then restarts the focus timeout when focus is unlocked and a tap area remains.
 */
package com.tencent.camera;

class FocusResetTask
  implements Runnable
{
  final FocusManager focusManager;

  FocusResetTask(FocusManager manager)
  {
    this.focusManager = manager;
  }

  @Override
  public void run() {
    this.focusManager.resetIfFailed();
    if ((!this.focusManager.callback.isFocusLocked()) && ((this.focusManager.focusAreas != null) || (this.focusManager.focusRect != null)))
    {
      // Removing before sending keeps only one timeout queued.
      this.focusManager.mHandler.removeMessages(0);
      this.focusManager.mHandler.sendEmptyMessageDelayed(0, FocusManager.focusRecoverTime);
    }
  }
}
