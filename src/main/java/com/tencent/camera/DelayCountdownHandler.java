/*
 * Runs the one-second delay-shot countdown for a DelayTakeController by handling message 1,
 * reading and writing the controller's delayCount, icon view and controls.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DelayCountdownHandler extends Handler
{
  final DelayTakeController controller;

  DelayCountdownHandler(DelayTakeController controller)
  {
    super();
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // Example with delay 3: the start shows icon index 2, the first two ticks show index 1 then
      // 0, and the third tick reaches 0 and takes the picture.
      this.controller.delayCount = (-1 + this.controller.delayCount);
      if (this.controller.delayCount > 0)
      {
        this.controller.delayImageView.setImageResource(DelayTakeController.delayIconIds[(-1 + this.controller.delayCount)]);
        this.controller.mHandler.sendMessageDelayed(this.controller.mHandler.obtainMessage(1), 1000L);
        break;
      }
      // countdown finished: take the picture
      this.controller.delayImageView.setVisibility(View.GONE);
      this.controller.bottomBarHost.enableControls();
      this.controller.ui.onShutterPressed();
      this.controller.ui.stopFocusIndicator(5);
      break;
    default:
      break;
    }
  }
}
