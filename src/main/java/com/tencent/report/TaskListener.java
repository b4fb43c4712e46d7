/*
 * Receives status callbacks from UpdateTask.dispatchStatus, one method per status group, and
 * supplies request bytes through buildRequest.
 */
package com.tencent.report;

public abstract interface TaskListener {
    public abstract void onIdle(UpdateTask task);

    public abstract void onRunning(UpdateTask task);

    public abstract void onPaused(UpdateTask task);

    public abstract void onFinished(UpdateTask task);

    public abstract void onFailed(UpdateTask task);

    public abstract byte[] buildRequest();
}
