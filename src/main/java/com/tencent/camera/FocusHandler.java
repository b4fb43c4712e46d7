/*
 * Handler that turns FocusManager's delayed messages into calls on it, on the looper passed in
 * (FocusManager passes the activity's main looper). Message 0 is the focus timeout and 1 a
 * deferred focus result, with arg1 1 meaning success. Message 2 asks for a renderer recenter, and
 * 3 unblocks focus on the renderer.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FocusHandler extends Handler
{
  final FocusManager focusManager;

  public FocusHandler(FocusManager manager, Looper looper)
  {
    super(looper);
    this.focusManager = manager;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what) {
    case 1:
      if (message.arg1 == 1) {
        this.focusManager.onFocusComplete(true);
      } else {
        this.focusManager.onFocusComplete(false);
      }
      // A deferred result also tells the listener that focus finished, as the immediate path in
      // scheduleFocusEnd does.
      this.focusManager.callback.onFocusFinished();
      break;
    case 3:
      // The renderer is null until setFocusRenderer supplies one.
      if (this.focusManager.focusRenderer != null) {
        this.focusManager.focusRenderer.setBlockFocus(false);
      }
      break;
    case 0:
      this.focusManager.onFocusTimeout();
      break;
    case 2:
      // Recentres only when no focus run is active (state neither 1 nor 2), a renderer exists and
      // focus is locked. An arg1 of 1 passes true to recenter.
      if ((this.focusManager.mState != 1) && (this.focusManager.mState != 2) && (this.focusManager.focusRenderer != null) && (this.focusManager.callback.isFocusLocked()))
        if (message.arg1 == 1)
          this.focusManager.focusRenderer.recenter(true);
        else
          this.focusManager.focusRenderer.recenter(false);
    }
  }
}
