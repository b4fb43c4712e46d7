/*
 * Runs on the report thread's looper and turns each message 10001 into a queued ReportEvent, then
 * starts a batch upload when the helper allows it.
 */
package com.tencent.report;

import android.os.Handler;
import android.os.Message;

class ReportHandler extends Handler {

    final ReportThread reportThread;

    ReportHandler(ReportThread newsThread) {
        reportThread = newsThread;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10001:
                // ReportThread.sendItemMessage sets obj to a ReportEvent for this code.
                ReportEvent event = (ReportEvent) message.obj;
                reportThread.reportManager.addItem(event);
                // The queue goes out in batches while no earlier batch is on its way.
                if (reportThread.reportManager.canUpload()) {
                    reportThread.reportManager.uploadBatch();
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }

    }
}
