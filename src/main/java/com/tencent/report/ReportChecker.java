package com.tencent.report;

import android.content.Context;
import android.os.Handler;

/**
 * The daily activity report as the camera screen starts it; answers come as messages 1013 (sent)
 * and 1012 (failed).
 */
public class ReportChecker extends DailyReportTask {

    public ReportChecker(Context context, Handler handler) {
        super(context, handler);
    }

    public boolean check() {
        return startReport();
    }

    public boolean start() {
        return startReport();
    }
}
