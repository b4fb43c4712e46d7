/*
 * Animates a SlidingSwitch thumb by re-posting its own messages. Message 1 adds 15 px to
 * thumbOffset and message 0 subtracts 15 px; each redraws and sends the same message again after 1
 * ms. When the thumb reaches its end, the handler pins the offset, calls setChecked and then
 * notifies the listener.
 */
package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class SwitchHandler extends Handler {
    final SlidingSwitch switchView;

    SwitchHandler(SlidingSwitch slidingSwitch) {
        this.switchView = slidingSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.switchView.thumbOffset = this.switchView.thumbOffset - 15;
                if (this.switchView.thumbOffset > 0) {
                    this.switchView.postInvalidate();
                    this.switchView.mHandler.sendEmptyMessageDelayed(0, 1);
                    return;
                }
                // An overshoot below 0 is pinned to 0 before setChecked is called.
                this.switchView.thumbOffset = 0;
                this.switchView.setChecked(false);
                if (this.switchView.listener != null) {
                    this.switchView.listener.onStateChanged(this.switchView, false);
                }
                this.switchView.postInvalidate();
                return;
            case 1:
                // Example with maxOffset 60, starting from 0: offsets 15, 30 and 45 re-post, and
                // 60 ends the animation at targetOffset.
                this.switchView.thumbOffset = this.switchView.thumbOffset + 15;
                if (this.switchView.thumbOffset < this.switchView.maxOffset) {
                    this.switchView.postInvalidate();
                    this.switchView.mHandler.sendEmptyMessageDelayed(1, 1);
                    return;
                }
                this.switchView.thumbOffset = this.switchView.targetOffset;
                this.switchView.setChecked(true);
                if (this.switchView.listener != null) {
                    this.switchView.listener.onStateChanged(this.switchView, true);
                }
                this.switchView.postInvalidate();
                return;
            default:
                return;
        }
    }
}
