package com.tencent.report;

import android.content.Context;
import android.os.Handler;

/**
 * The update check as the camera screen starts it: a silent check (the one at start-up) hands its
 * result on after the task's delay, a check the user asked for at once. Answers come as messages
 * 1004 (UpdateRsp in obj) and 1005 (failed).
 */
public class UpdateChecker extends UpdateCheckTask {

    public UpdateChecker(Context context, Handler handler) {
        super(context, handler);
    }

    public void setSilent(boolean silent) {
        setDelayed(silent);
    }

    public boolean check() {
        return startCheck();
    }

    public boolean start() {
        return startCheck();
    }
}
