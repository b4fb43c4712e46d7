/*
 * Handles the timeout messages PerfTracker schedules, one per start-up step, and reports an
 * expired step unless tracking was stopped.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * PerfTracker的tiemoutHandler，处理超时报警。
 */
class StartupTimeoutHandler extends Handler {
    final PerfTracker owner;

    StartupTimeoutHandler(PerfTracker owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 10001:
        case 10002:
        case 10003:
        case 10004:
        case 10005:
        case 10008:
        case 10009:
            if (!owner.stopped) {
                Toast.makeText(owner.mContext, "超时警告" + "   mCurrentStatus =" + owner.currentStatus, 
                        Toast.LENGTH_LONG).show();
                // Dropping the owner's handler halts further scheduling until ensureHandler runs,
                // and the result handler receives 1016.
                owner.timeoutHandler = null;
                PerfTracker.resultHandler.sendEmptyMessage(1016);
            }
            break;
        default:
            break;
        }
    }
}
