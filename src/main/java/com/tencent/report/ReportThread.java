/*
 * Background looper thread for reporting. Events go in as immediate or delayed messages to a
 * ReportHandler, which feeds them to the shared ReportHelper.
 */
package com.tencent.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

class ReportThread extends HandlerThread {

    /**
     * This is null until onLooperPrepared runs after start(), so tasks and events passed in before
     * then are dropped silently.
     */
    Handler mHandler;

    final ReportHelper reportManager;

    public ReportThread(ReportHelper newsMgr) {
        super("rpThread", 10);
        reportManager = newsMgr;
    }

    @Override
    protected void onLooperPrepared() {
        mHandler = new ReportHandler(this);
    }

    public void postTask(Runnable task) {
        if (mHandler == null) {
            return;
        }

        mHandler.post(task);
    }

    public void sendItemMessage(ReportEvent event, int delayTime) {
        if (mHandler == null) {
            return;
        }

        Message msg = mHandler.obtainMessage(10001);
        msg.obj = event;

        // A delay of zero or less sends the message at once.
        if (delayTime > 0) {
            mHandler.sendMessageDelayed(msg, delayTime);
        } else {
            mHandler.sendMessage(msg);
        }
    }
}
