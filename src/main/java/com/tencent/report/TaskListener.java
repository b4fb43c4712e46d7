package com.tencent.report;

/**
 * Callbacks receive the task itself so one listener can serve several tasks.
 */
public abstract interface TaskListener {
    public abstract void onIdle(UpdateTask paramUpdateTask);

    public abstract void onRunning(UpdateTask paramUpdateTask);

    public abstract void onPaused(UpdateTask paramUpdateTask);

    public abstract void onFinished(UpdateTask paramUpdateTask);

    public abstract void onFailed(UpdateTask paramUpdateTask);

    public abstract byte[] buildRequest();
}
