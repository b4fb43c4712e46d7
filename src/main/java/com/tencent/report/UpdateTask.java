/*
 * Base for runnable tasks that carry a name, a data buffer, progress and a status byte, and that
 * report status changes to one TaskListener. dispatchStatus maps each status code to a callback: 0
 * is idle, 1 running, 2 paused, 3 finished, and 4, 5 or 6 failed. Any other code, or a missing
 * listener, does nothing. Subclasses supply run() and set mStatus before calling
 * notifyCurrentStatus.
 */
package com.tencent.report;

public abstract class UpdateTask
        implements Runnable {
    public String name;
    public byte[] data;
    public boolean mIsRunning = true;
    public float mProgress;
    public byte mStatus = 0;
    protected TaskListener listener;
    protected boolean started = false;
    protected int total;

    public boolean isRunning() {
        return this.mIsRunning;
    }

    public byte[] getData() {
        return this.data;
    }

    protected void notifyCurrentStatus() {
        dispatchStatus(this.mStatus);
    }

    protected void dispatchStatus(int status) {
        if (this.listener == null)
            return;
        switch (status) {
            default:
                break;
            case 0:
                this.listener.onIdle(this);
                break;
            case 1:
                this.listener.onRunning(this);
                break;
            case 2:
                this.listener.onPaused(this);
                break;
            case 3:
                this.listener.onFinished(this);
                break;
            case 4:
            case 6:
            case 5:
                this.listener.onFailed(this);
                break;
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
