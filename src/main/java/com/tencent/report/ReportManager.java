package com.tencent.report;

import android.content.Context;

/**
 * After the daily report went through (1013), the statistics records it carried are dropped.
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public boolean onReported(Context context) {
        return StatisticsReporter.getInstance().clearRecords(context);
    }
}
