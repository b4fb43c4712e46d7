package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

/**
 * Slides the thumb 15 px per message, re-posting itself every 1 ms until it passes the end that
 * the message names (1 open, 0 close); then it snaps there, sets the checked state and tells the
 * listener.
 */
class SlidingSwitchHandler extends Handler {
    final SlidingSwitch switchView;

    SlidingSwitchHandler(SlidingSwitch slidingSwitch) {
        this.switchView = slidingSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean open = msg.what == 1;
        switchView.slidePosition += open ? 15 : -15;
        if (open ? switchView.slidePosition < switchView.targetPosition : switchView.slidePosition > 0) {
            switchView.invalidate();
            sendEmptyMessageDelayed(msg.what, 1);
            return;
        }
        switchView.setChecked(open);
        if (switchView.listener != null) {
            switchView.listener.onSwitchChanged(switchView, open);
        }
    }
}
