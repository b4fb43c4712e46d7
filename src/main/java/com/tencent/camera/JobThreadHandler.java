/*
 * Runs on the job thread's looper. It first reports every message code to the listener's
 * onProgress, then routes 20, 21 and 22 to scaleBitmap, detectPreviewFrame and detectFaces. Any
 * other code gets only the progress call.
 */
package com.tencent.camera;

import android.os.Handler;
import android.os.Message;

class JobThreadHandler extends Handler {
    final JobThread jobThread;

    JobThreadHandler(JobThread jobThread) {
        this.jobThread = jobThread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (jobThread.manager.listener != null) {
            jobThread.manager.listener.onProgress(msg.what, null);
        }
        switch (msg.what) {
            case 21:
                jobThread.detectPreviewFrame(msg);
                break;
            case 22:
                jobThread.detectFaces(msg);
                break;
            case 20:
                jobThread.scaleBitmap(msg);
                break;
            default:
                break;
        }
    }

}
